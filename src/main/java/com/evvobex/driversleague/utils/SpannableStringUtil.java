/*
 * Builds styled text for display. It can join a label and a value with the label colored, put a
 * colored run of "#tag#" markers before body text, join list items with commas as clickable spans
 * that report their list index, or highlight a second string with a background color. Every method
 * treats null, the text "null" and "" as absent, and returns an empty builder when nothing is
 * left. Click spans come from SpanClick, which draws bold text in a fixed color with no underline.
 */
package com.evvobex.driversleague.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.List;

/**
 * 设置标签 等
 */
public class SpannableStringUtil {

    /**
     * Label "Name" and part "Tom" give "Name:Tom" with "Name" colored; a label alone gives
     * "Name:"; a part alone gives "Tom" with no color.
     */
    public static SpannableStringBuilder getNamePart(String label,String part){
        SpannableStringBuilder builder=null;
        if (!isEmpty(label)) {
            builder=new SpannableStringBuilder(label);
        }

        if (builder != null) {
            builder.append(":");
        }

        if (!isEmpty(part)&&builder==null) {
            builder=new SpannableStringBuilder(part);
        } else if (!isEmpty(part)&&builder!=null) {
            builder.append(part);
        }


        if (builder == null) {
            return new SpannableStringBuilder("");
        }

        if (isEmpty(label)) {
            return builder;
        }

        // The span covers only the label's characters, not the colon.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#545F93")),0,label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     *
     * @param label  正文
     * @param parts 标签们
     * @return
     */
    public static SpannableStringBuilder getLabelPart(String label,String...parts){
        SpannableStringBuilder builder=null;
        int position=0;
        // For parts "a", "b" and label "text" the result is "#a#b#text"; position ends at 5, so
        // "#a#b#" is colored.
        for (String part : parts){
            if (!isEmpty(part)) {

                if (builder == null) {
                    builder=new SpannableStringBuilder("#");
                }

                builder.append(part);
                builder.append("#");
                position=builder.length();
            }
        }



        if (!isEmpty(label)) {
            if (builder == null) {
                builder=new SpannableStringBuilder();
            }
            builder.append(label);
        }

        if (builder == null) {
            return new SpannableStringBuilder("");
        }

        // position stays 0 when no part was present, so no color span is added.
        if (position < 1) {
            return builder;
        }
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#545F93")),0,position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }




    public static SpannableStringBuilder addParts(List<String> list, final OnItemClickListener onItemClickListener){
        SpannableStringBuilder builder=new SpannableStringBuilder();
        // list must not be null.
        if (list.size() < 1) {
            return builder;
        }

        int index=0;
        //拼接上所有字符串
        while (index< list.size()){
            if (list.get(index) != null) {
                builder.append(list.get(index));
                // A comma follows every non-null item except the one at the last index, so ["a",
                // null] gives "a,".
                if (index < list.size() - 1) {
                    builder.append(",");
                }
            }
            index++;
        }
        // 获得拼接的所有字符串
        String str=builder.toString();

        if (isEmpty(str)) {
            return builder;
        }

        int getArrayIndex=0;
        while (getArrayIndex<list.size()){
            String value=list.get(getArrayIndex);
            if(!isEmpty(value))  {
                // indexOf returns the first occurrence; for ["ab","b"] the text is "ab,b" and the
                // span for "b" starts at offset 1, inside "ab".
                int oldIndex=str.indexOf(value);

                builder.setSpan(new SpanClick(getArrayIndex) {
                    @Override
                    public void onClick(View view) {
                        // position is the field inherited from SpanClick and holds getArrayIndex,
                        // so the listener gets the list index, counting skipped null items.
                        onItemClickListener.onItemClick(view, position);
                    }
                }, oldIndex,value.length()+oldIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            getArrayIndex++;
        }

        return builder;
    }


    public static SpannableStringBuilder getSpannable(String part1,String part2,String colorString){
        SpannableStringBuilder builder=new SpannableStringBuilder("");
        if (!isEmpty(part1)) {
            builder.append(part1);
        }
        if (!isEmpty(part2)) {
            builder.append(part2);
        }
        // The background goes on only when both parts are present and covers part2, from
        // part1.length() to the end; colorString must be a format Color.parseColor accepts, or it
        // throws IllegalArgumentException.
        if (isEmpty(part1) || isEmpty(part2)) {
            return builder;
        }
        builder.setSpan(new BackgroundColorSpan(Color.parseColor(colorString)),part1.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }





    /**
     * Subclasses supply onClick; position holds the index passed to the constructor.
     */
    abstract  static class SpanClick extends ClickableSpan{
        String  colorString;
        int position;
        public SpanClick(int position){
            this.position =position;
        }



        public SpanClick (int position,String colorString){
            this.position =position;
            this.colorString=colorString;
        }



        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link color and underline first, so the three overrides
            // after it must come later to take effect.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setFakeBoldText(true);
            ds.setColor(Color.parseColor("#545F93"));
        }
    }

    /**
     * Unlike RSAUtils.isEmpty, any string with at least one character counts as present.
     */
    private static boolean isEmpty(String value){
        return String.valueOf(value).equals("null")||value.length() < 1;
    }


    /**
     * Receives the clicked view and the item's index in the original list.
     */
    public interface   OnItemClickListener{
         void onItemClick(View view,int position);
    }

}
