/*
 * DialogFragment that shows a RecyclerView of OrderReason rows and returns one chosen row.
 * selectIndex is the single record of the selection: the adapter mirrors it through setIndex,
 * setLoanLists resets both to -1, and onCreateView seeds each new adapter from the current list
 * and index. Because of that, a list set before the view exists still appears. Confirm does
 * nothing without a valid selection; otherwise it dismisses and then passes that reason to the
 * callback.
 */
package com.evvobex.driversleague.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.map.adapter.LoanAdapter;
import com.evvobex.driversleague.model.OrderReason;

import java.util.ArrayList;
import java.util.List;

/**
 * 从列表中选一个原因：点一行将其标红，点"确定"把选中的原因交给 LoanIdInTerFace 并关闭。
 * setLoanLists 可以在 show() 之后、界面创建之前调用。
 */
public class LoanDialogFragment extends DialogFragment {

    /**
     * setLoanLists stores the caller's list object itself. A null list is replaced with an empty
     * one, so the size check in confirm never runs on null.
     */
    private List<OrderReason> loanLists = new ArrayList<>();
    private LoanAdapter loanAdapter;
    private LoanIdInTerFace loanIdInTerFace;
    /**
     * -1 means nothing is selected.
     */
    private int selectIndex = -1;

    public void setLoanIdInTerFace(LoanIdInTerFace loanIdInTerFace) {
        this.loanIdInTerFace = loanIdInTerFace;
    }

    /**
     * 更换列表并清除选择；界面已创建时立即刷新
     */
    public void setLoanLists(List<OrderReason> lists) {
        loanLists = lists == null ? new ArrayList<OrderReason>() : lists;
        selectIndex = -1;
        if (loanAdapter != null) {
            loanAdapter.setIndex(-1);
            loanAdapter.setLoanData(loanLists);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate because setStyle must come before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.simpleDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loan_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.loanRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loanAdapter = new LoanAdapter(getContext(), loanLists);
        loanAdapter.setIndex(selectIndex);
        loanAdapter.setOnItemClickListener(new LoanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                selectIndex = position;
                loanAdapter.setIndex(position);
            }
        });
        recyclerView.setAdapter(loanAdapter);

        view.findViewById(R.id.loanCancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.loanConfirmButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未选择时不关闭
                if (selectIndex < 0 || selectIndex >= loanLists.size()) {
                    return;
                }
                // Dismiss runs before the callback, so the callback runs while the fragment is
                // already closing.
                dismiss();
                if (loanIdInTerFace != null) {
                    loanIdInTerFace.getUserLoanListBean(loanLists.get(selectIndex));
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that setLoanLists, called after the view is gone, only stores the list; the
        // next onCreateView then builds a fresh adapter from it.
        loanAdapter = null;
    }

    public interface LoanIdInTerFace {
        void getUserLoanListBean(OrderReason reason);
    }
}
