/*
 * Shows a list of CallingListBean rows in a RecyclerView, each with a name, an avatar, a checkbox
 * and a distance in metres. onCreateViewHolder registers the adapter itself as every row's click
 * listener. onBindViewHolder fills the row and tags it with its position, which onClick reads back
 * to report the clicked row. Checkbox changes go to the callback set with onCheckBoxClick, along
 * with the bound position. getDistance applies the spherical law of cosines to the row's stored
 * "latitude,longitude" string.
 */
package com.evvobex.driversleague.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dm.library.utils.FormatUtil;
import com.dm.library.utils.StringUtils;
import com.dm.library.widgets.CircleImageView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.model.CallingListBean;
import com.evvobex.driversleague.utils.BitmapByBaseUtils;

import java.util.ArrayList;
import java.util.List;

public class CallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;

    private OnItemClickListener mOnItemClickListener = null;

    private CheckBoxCheckedInterface checkBoxCheckedInterface;

    private List<CallingListBean> listLoan = new ArrayList<>();

    /**
     * Holds only the most recently bound holder and is overwritten on every bind.
     */
    private LoanItemViewHolder loanItemViewHolder;

    public CallListAdapter(Context context) {
        this.mContext = context;
    }

    public CallListAdapter(Context context, List<CallingListBean> listLoan) {
        this.mContext = context;
        this.listLoan = listLoan;
    }

    //设置变量
    public void setLoanData(List<CallingListBean> listLoan) {
        // The list is kept by reference, not copied, and every row is rebound.
        this.listLoan = listLoan;
        notifyDataSetChanged();
    }

    //清空list
    public void clearData() {
        // Clears the list in place, so a list the caller passed in is emptied as well.
        this.listLoan.clear();
        notifyDataSetChanged();
    }

    /**
     * The index argument is ignored, and the call only rebinds every row.
     */
    public void setIndex(int index) {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.item_call_list, parent, false);
        // One listener serves all rows, so onClick tells rows apart only by the tag set during
        // binding.
        view.setOnClickListener(this);
        return new CallListAdapter.LoanItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        loanItemViewHolder = (LoanItemViewHolder) holder;
        final CallingListBean callingListBean = listLoan.get(position);
        String img = callingListBean.getUserPhoto();
        // locationInfo must hold two comma-separated numbers. A missing second part or a
        // non-number throws while binding.
        String[] split = callingListBean.getLocationInfo().split(",");
        double bLtitude = Double.parseDouble(split[0]);
        double bLongitude = Double.parseDouble(split[1]);
        // The second point is parsed from a fixed string in the same comma-separated form, so
        // every row measures to the same point.
        String[] split1 = "12.10,12.4".split(",");
        double aLtitude = Double.parseDouble(split1[0]);
        double aLongitude = Double.parseDouble(split1[1]);
        Double distance = getDistance(bLtitude, bLongitude, aLtitude, aLongitude);
        double round = FormatUtil.getRound(distance);
        // Labelled "m" because getDistance returns metres.
        loanItemViewHolder.tv_dis.setText(""+round+"m");
        if (!StringUtils.isEmpty(img)) {
            Bitmap bitmap = BitmapByBaseUtils.stringtoBitmap(img);
            loanItemViewHolder.civ_user_avatar.setImageBitmap(bitmap);
        } else {
            loanItemViewHolder.civ_user_avatar.setImageResource(R.drawable.user_logo);
        }
        if (listLoan.size() < 0) {
            loanItemViewHolder.tvLoanText.setText("");
        } else {
            loanItemViewHolder.tvLoanText.setText(callingListBean.getUserName());
            // The old listener is removed before restoring the checked state; otherwise setChecked
            // on a recycled view would fire the listener of the row it showed before.
            loanItemViewHolder.item_check.setOnCheckedChangeListener(null);
            loanItemViewHolder.item_check.setChecked(callingListBean.isSelected());
            loanItemViewHolder.item_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Reports the position captured at bind time and the new state. The adapter
                    // never writes isSelected itself and leaves that to the callback.
                    checkBoxCheckedInterface.onclick(position, b);
                }
            });
            // onClick reads this tag back as an Integer to report the position.
            loanItemViewHolder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return listLoan != null ? listLoan.size() : 0;
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Always passes true as ischeckBoxFlag, since the whole row view is the clicked view.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag(), true);
        }
    }

    public class LoanItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_itemloan_id)
        TextView tvLoanText;
        @BindView(R.id.tv_gou_id)
        TextView tvGou;
        @BindView(R.id.civ_user_avatar)
        CircleImageView civ_user_avatar;
        @BindView(R.id.item_check)
        CheckBox item_check;
        @BindView(R.id.tv_dis)
        TextView tv_dis;

        public LoanItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields through the generated binding class, and
            // throws if a view is missing.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CheckBoxCheckedInterface {
        void onclick(int pos, boolean is);
    }

    public void onCheckBoxClick(CheckBoxCheckedInterface boxCheckedInterface) {
        this.checkBoxCheckedInterface = boxCheckedInterface;
    }


    public static interface OnItemClickListener {
        /**
         * @param view
         * @param position       当前点击view的下标
         * @param ischeckBoxFlag true表示和checkBox同一个view，false表示其余view
         */
        void onItemClick(View view, int position, boolean ischeckBoxFlag);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * @param lat1 第一点的纬度
     * @param lon1 第一点的经度
     * @param lat2 第二点的纬度
     * @param lon2 第二点的经度
     * @return 返回的距离，单位m
     * 利用球面余弦公式计算两点之间的距离。
     */
    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        // Spherical law of cosines on a sphere of radius 6,371 km. The sum under acos equals
        // cos(lat1)cos(lat2)cos(lon1 − lon2) + sin(lat1)sin(lat2). Inputs are in degrees and are
        // converted with Math.toRadians. Example: two equator points one degree of
        // longitude apart are about 111.2 km apart.
        double EARTH_RADIUS = 6371000.0;
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double radLon1 = Math.toRadians(lon1);
        double radLon2 = Math.toRadians(lon2);
        // acos gives the central angle in radians, between 0 and π, so results run from 0 to about
        // 20,015 km, which is half the circumference.
        return Math.acos(Math.cos(radLat1) * Math.cos(radLon1) * Math.cos(radLat2) * Math.cos(radLon2) + Math.cos(radLat1) *
                Math.sin(radLon1) * Math.cos(radLat2) * Math.sin(radLon2) + Math.sin(radLat1) * Math.sin(radLat2)) * EARTH_RADIUS;
    }
}
