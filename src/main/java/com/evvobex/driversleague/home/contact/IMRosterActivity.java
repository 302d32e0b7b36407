/*
 * Shows the local contact list: friends stored by LitePal with friend set to 1, minus the user's
 * own JID, grouped under first-letter headers and sorted alphabetically with "#" last. initData
 * builds a flat list of header and friend rows for the adapter. At the same time it records on
 * each letter group the row index of its header, which the alphabet sidebar later uses to scroll.
 * Tapping a friend row opens IMMessageActivity with that RosterInfo; tapping a header does
 * nothing.
 */
package com.evvobex.driversleague.home.contact;

import android.icu.text.Transliterator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dm.library.utils.StringUtils;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.contact.adapter.IMRosterAdapter;
import com.evvobex.driversleague.home.contact.model.RosterBase;
import com.evvobex.driversleague.home.contact.model.RosterSection;
import com.evvobex.driversleague.litepal.RosterInfo;
import com.evvobex.driversleague.widgets.AlphabetView;
import com.evvobex.driversleague.xmpp.XmppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;

/**
 * 通讯录: 本地已同步的好友 (RosterInfo.friend == 1), 按名字首字母分组, 右侧字母条快速定位。
 * 点击好友进入 IMMessageActivity。
 */
public class IMRosterActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private AlphabetView alphabetView;
    private TextView letterTextView;
    private IMRosterAdapter mRosterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_roster);
    }

    @Override
    protected void initView() {
        setTitle("通讯录");
        recyclerView = findViewById(R.id.recyclerView);
        alphabetView = findViewById(R.id.alphabetView);
        letterTextView = findViewById(R.id.letterTextView);
        mRosterAdapter = new IMRosterAdapter();
        mRosterAdapter.setRecyclerView(mContext, recyclerView);
        mRosterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RosterSection section = mRosterAdapter.getItem(position);
                // Header rows carry no RosterInfo, so these checks keep a header tap from opening
                // an empty chat.
                if (section == null || section.isHeader() || section.getRosterInfo() == null) return;
                Bundle bundle = new Bundle();
                bundle.putSerializable("RosterInfo", section.getRosterInfo());
                startActivity(IMMessageActivity.class, bundle);
            }
        });
        alphabetView.setOnTouchLetterChangedListener(new AlphabetView.OnTouchLetterChangedListener() {
            @Override
            public void onTouchLetterChangedListener(AlphabetView.AlphabetItem alphabetItem) {
                letterTextView.setText(alphabetItem.getFirstletter());
                letterTextView.setVisibility(View.VISIBLE);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(alphabetItem.getItem(), 0);
            }
        });
        alphabetView.setOnTouchLetterReleasedListener(new AlphabetView.OnTouchLetterReleasedListener() {
            @Override
            public void onTouchLetterReleasedListener() {
                letterTextView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        // Compared with each row's bareJid below so the user never appears in their own list.
        final String meJib = XmppConfig.getJidName(AppConfig.getUserNum());
        LitePal.where("friend = ?", "1").findAsync(RosterInfo.class).listen(new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> list) {
                // 字母序, "#" 排在最后
                TreeMap<String, RosterBase> groups = new TreeMap<>((a, b) -> a.equals(b) ? 0 : "#".equals(a) ? 1 : "#".equals(b) ? -1 : a.compareTo(b));
                for (RosterInfo info : (List<RosterInfo>) list) {
                    if (info == null || meJib.equals(info.getBareJid())) continue;
                    // The note name wins over the nickname when it is set, so a renamed contact is
                    // filed under the letter of the name the user sees.
                    String letter = getFirstLetter(StringUtils.isEmpty(info.getNoteTheName()) ? info.getNickName() : info.getNoteTheName());
                    RosterBase base = groups.get(letter);
                    if (base == null) {
                        base = new RosterBase(letter);
                        groups.put(letter, base);
                    }
                    base.addRosterInfo(info);
                }
                List<RosterSection> sections = new ArrayList<>();
                List<RosterBase> letters = new ArrayList<>(groups.values());
                for (RosterBase base : letters) {
                    // Set before the header is added, so the stored index is the header's own
                    // position; e.g. with two A friends and one B friend, A gets 0, its friends
                    // take 1 and 2, and B gets 3.
                    base.setItem(sections.size());
                    sections.add(new RosterSection(base.getFirstletter()));
                    for (RosterInfo info : base.getRosterInfos()) {
                        sections.add(new RosterSection(info));
                    }
                }
                mRosterAdapter.setNewData(mContext, sections);
                // The sidebar gets the same ordered groups, so its letters and indices match the
                // headers in the list.
                alphabetView.setAlphabetItem(letters);
            }
        });
    }

    /**
     * 名字首字母 (汉字按拼音), 取不到时为 "#"。
     */
    private static String getFirstLetter(String name) {
        // Only the first character is inspected, and an empty or null name files the contact under
        // "#".
        if (StringUtils.isEmpty(name)) return "#";
        String first = name.substring(0, 1);
        // The android.icu Transliterator exists only from API 29, so on older devices a Chinese
        // first character is left as is and ends up under "#".
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                first = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(first);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        char c = first.isEmpty() ? '#' : first.toUpperCase(Locale.ROOT).charAt(0);
        // Anything outside A-Z after upper-casing, such as a digit, a symbol or an
        // untransliterated character, becomes "#"; e.g. "bob" gives "B" and "9car" gives "#".
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
