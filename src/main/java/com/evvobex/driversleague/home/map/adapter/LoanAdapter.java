/*
 * RecyclerView adapter that lists OrderReason names and highlights one row. index holds the
 * highlighted position, and onBindViewHolder colors that row red with its check view shown, while
 * every other row is black with the check hidden. Each row view uses the adapter itself as its
 * click listener. The bound position is stored in the view's tag, and onClick reads it back and
 * forwards it to the registered OnItemClickListener. Clicking does not change index; the caller
 * must call setIndex.
 */
package com.evvobex.driversleague.home.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.model.OrderReason;

import java.util.ArrayList;
import java.util.List;

public class LoanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * -1 matches no position, so no row is highlighted until setIndex is called.
     */
    private int index=-1;
    public void setIndex(int index){
        this.index=index;
        // A full refresh repaints both the previously highlighted row and the new one.
        notifyDataSetChanged();
    }
    //数据集合
    private List<OrderReason> listLoan = new ArrayList<>();

    public LoanAdapter(Context mContext){
        this.mContext = mContext;
    }

    public LoanAdapter(Context mContext, List<OrderReason> listLoan) {
        this.mContext = mContext;
        this.listLoan = listLoan;
    }

    public void setLoanData(List<OrderReason> data){
        // The list reference is kept rather than copied, so clearData later empties the caller's
        // list.
        this.listLoan = data;
        notifyDataSetChanged();
    }

    public void clearData(){
        listLoan.clear();
        notifyDataSetChanged();
    }

    /**
     * 创建view
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_loan_layout, parent, false);
        // One listener serves all rows; the row is identified by the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new LoanItemViewHolder(view);
    }
    /**
     * 设置内容
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoanItemViewHolder viewHolder = (LoanItemViewHolder) holder;
        // The tag is reset on every bind, so a recycled view reports its current position; onClick
        // casts it back to int.
        viewHolder.itemView.setTag(position);
        OrderReason loan = listLoan.get(position);
        if (listLoan.size() < 0){
            viewHolder.tvLoanText.setText("");
        }else {
            viewHolder.tvLoanText.setText(loan.getName());
            // Both branches set the color and visibility because holders are recycled. With index
            // 2, a view that showed row 2 and is rebound to row 5 must be reset to black with the
            // check hidden. INVISIBLE keeps the check's space, so the text does not shift.
            if (index==position){
                //选中的
                viewHolder.tvLoanText.setTextColor(mContext.getResources().getColor(R.color.red));
                viewHolder.tvGou.setTextColor(mContext.getResources().getColor(R.color.red));
                viewHolder.tvGou.setVisibility(View.VISIBLE);
            }else {
                //默认的
                viewHolder.tvLoanText.setTextColor(mContext.getResources().getColor(R.color.color_000000));
                viewHolder.tvGou.setTextColor(mContext.getResources().getColor(R.color.color_000000));
                viewHolder.tvGou.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list, possible through setLoanData(null), yields zero rows instead of throwing.
        if (listLoan != null) {
            return listLoan.size();
        }
        return 0;
    }

    public class LoanItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_itemloan_id)
        TextView tvLoanText;
        @BindView(R.id.tv_gou_id)
        TextView tvGou;

        public LoanItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields through the generated binding class.
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
