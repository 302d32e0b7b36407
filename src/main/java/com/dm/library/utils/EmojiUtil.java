/*
 * Turns [name] tags in a string into inline images by looking up a drawable resource field of that
 * exact name through reflection and decoding it to a bitmap. convertString scans the text, asks
 * createBitmapFromName for each tag, and sets an ImageSpan over the whole tag, brackets included;
 * tags with no matching drawable stay as plain text.
 */
package com.dm.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.dm.library.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji转换的工具类
 */

public class EmojiUtil {

    /**
     * 将文本中的[名称]标签替换为同名drawable图片
     *
     * @param context
     * @param text
     */

    public static SpannableString convertString(final Context context,
                                                final String text) {
        // 自定义标签
        SpannableString spannableString = new SpannableString(
                text);
        // Matches '[' then one or more non-']' characters then ']': in "hi [smile]!" it finds
        // [smile], while [] alone never matches.
        Pattern pattern = Pattern.compile("\\[[^\\]]+\\]");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String obj = matcher.group();
            String string = obj.substring(1, obj.length() - 1);
            Bitmap bitmap = createBitmapFromName(context, string);
            if (bitmap == null) {
                continue;
            }
            ImageSpan span = new ImageSpan(context, bitmap);
            spannableString.setSpan(span, matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 根据drawable名称生成Emoji图片
     *
     * @param context
     * @param name
     */

    private static Bitmap createBitmapFromName(Context context, String name) {
        Bitmap bitmap = null;
        try {
            Class<R.drawable> dClass = R.drawable.class;

            // An unknown name throws NoSuchFieldException, which is printed and leaves bitmap
            // null, so the caller skips that tag.
            Field field = dClass.getDeclaredField(name);

            int resid = Integer.parseInt(field.get(null).toString());

            bitmap = BitmapFactory.decodeResource(context.getResources(), resid);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
