/*
 * Base for the app's fragments: it inflates the subclass layout, binds views with ButterKnife,
 * looks up an optional title bar and SmartRefreshLayout, and runs initData lazily. The two flags
 * isViewCreated and isUIVisible decide when that load happens; it fires once, when both are true,
 * and then both are reset. mContext is set in onAttach and cleared in onDetach, and most helpers
 * read it, so they are meant to be called while attached. The remaining helpers edit the title
 * bar, start activities with FLAG_ACTIVITY_CLEAR_TOP, forward loading-dialog calls to a hosting
 * BaseActivity, toggle the soft keyboard and drive the refresh layout.
 */
package com.evvobex.driversleague.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dm.library.log.DMLog;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.element.DTextView;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.home.HomeActivity;
import com.evvobex.driversleague.home.personalcenter.AgreementActivity;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public abstract class BaseFragment extends Fragment implements ActivityCode {
    protected Context mContext;
    protected static final int RESULT_OK = Activity.RESULT_OK;
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected Unbinder mUnbinder;
    /**
     * Null when the layout has no R.id.title_bar, in which case every title-bar helper below does
     * nothing.
     */
    protected View mTitleToolbar;

    /**
     * 只有在initView后，setUIVisible(true)时，才会首次触发 initData。之后不再触发
     */
    private boolean isViewCreated = false;
    /**
     * Starts true, so a fragment whose visibility hint is never changed loads as soon as its view
     * is created.
     */
    private boolean isUIVisible = true;

    /**
     * Only stores the flag and never calls lazyLoad, so it matters for the next view creation or
     * lazyLoad check, not immediately.
     */
    public void setUIVisible(boolean isUIVisible) {
        this.isUIVisible = isUIVisible;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext= context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getRootViewId(), container, false);
        // Binding comes first so that bound fields are ready in initTitleToolbar, initView and
        // initData; it is undone in onDestroyView.
        mUnbinder=ButterKnife.bind(this,view);
        initTitleToolbar(view);
        initView();
        // Set only after initView, so initData always sees a prepared view; lazyLoad then loads
        // only if the UI is also marked visible.
        isViewCreated = true;
        lazyLoad(mContext);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DMLog.d(getClass().getSimpleName() + "." + Thread.currentThread().getStackTrace()[2].getMethodName());
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the view is not created yet, isUIVisible stays true and the load happens later from
        // onCreateView.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad(mContext);
        } else {
            isUIVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DMLog.d(getClass().getSimpleName() + "." + Thread.currentThread().getStackTrace()[2].getMethodName());
    }

    @Override
    public void onDestroyView() {
        DMLog.d(getClass().getSimpleName() + "." + Thread.currentThread().getStackTrace()[2].getMethodName());
        super.onDestroyView();
        // Unbinding after the view is gone clears the ButterKnife references to it.
        mUnbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Delayed runnables in startActivityFinish and showSoftKey check this for null before
        // using it.
        mContext = null;
    }


    /**
     * Layout resource inflated as this fragment's root view.
     */
    protected abstract int getRootViewId();


    /**
     * 请勿手动调用 initData, 视为私有方法
     * @param context context
     */
    protected abstract void initData(Context context);

    /**
     * Hook that runs after binding and the title bar lookup, before the first initData.
     */
    protected void initView(){}


    /**
     * Either lookup may return null; the back text is hidden here and shown again only by
     * setLeftContent.
     */
    protected void initTitleToolbar(View rootView){
        mSmartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        mTitleToolbar = rootView.findViewById(R.id.title_bar);
        if (mTitleToolbar != null) {
            View leftText = mTitleToolbar.findViewById(R.id.tv_back);
            if (leftText != null) {
                leftText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 这个方法自己不要手动调用
     */
    private void lazyLoad(Context context) {
        DMLog.d(getClass().getSimpleName() + "." + Thread.currentThread().getStackTrace()[2].getMethodName() + " --- " + " " + isViewCreated + " && " + isUIVisible);
        // Example: an off-screen pager page gets hint false, so onCreateView sets isViewCreated
        // true but nothing loads; when it is swiped in, the hint sets isUIVisible true, initData
        // runs, and both flags reset, so later visibility changes do not reload until the view is
        // recreated.
        if (isViewCreated && isUIVisible)
        {
            initData(context);
            isViewCreated = false;
            isUIVisible = false;
        }
    }


    /**
     * Assumes the title bar contains R.id.tv_title; both overloads change only that text.
     */
    public void setTitle(CharSequence charSequence){
        if (mTitleToolbar != null) {
            TextView title = mTitleToolbar.findViewById(R.id.tv_title);
            title.setText(charSequence);
        }
    }

    public void setTitle(int resId){
        if (mTitleToolbar != null) {
            TextView title = mTitleToolbar.findViewById(R.id.tv_title);
            title.setText(resId);
        }
    }


    /**
     * Reveals the back view that initTitleToolbar hid, with the given text and a left drawable.
     */
    public void setLeftContent(String content, int drawableId){
        if (mTitleToolbar != null) {
            DTextView leftText = mTitleToolbar.findViewById(R.id.tv_back);
            leftText.setTextContent(content);
            Drawable drawable = BitmapUtil.getDrawable(mContext,drawableId);
            leftText.setCompoundDrawables(drawable, null, null, null);
            leftText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the view's space, unlike the GONE set in initTitleToolbar.
     */
    public void hideLeftContent(){
        if (mTitleToolbar != null) {
            DTextView leftText = mTitleToolbar.findViewById(R.id.tv_back);
            leftText.setVisibility(View.INVISIBLE);
        }
    }

    public void setRightContent(String content,int drawableId){
        if (mTitleToolbar != null) {
            DTextView tvRightX = mTitleToolbar.findViewById(R.id.tv_right);
            tvRightX.setTextContent(content);
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height; a null drawable leaves the current one in place.
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawableId, null);
            if (null!=drawable) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvRightX.setCompoundDrawables(null, null, drawable, null);
            }
            tvRightX.setVisibility(View.VISIBLE);
        }
    }

    public void hideRightContent(){
        if (mTitleToolbar != null) {
            View rightText = mTitleToolbar.findViewById(R.id.tv_right);
            rightText.setVisibility(View.INVISIBLE);
        }
    }









    /**
     * Shows the left group of the title bar and writes the text into it.
     */
    public void setLeftPhone(CharSequence charSequence){
        if (mTitleToolbar != null) {
            LinearLayout leftContent = mTitleToolbar.findViewById(R.id.title_left_linear_id);
            leftContent.setVisibility(View.VISIBLE);
            TextView content = mTitleToolbar.findViewById(R.id.tv_title_left_id);
            content.setText(charSequence);
        }
    }

    /**
     * Returns null without a title bar; as a side effect it also makes the left group visible.
     */
    public ImageView getLeftHeadImg(){
        ImageView headImg = null;
        if (mTitleToolbar != null) {
            LinearLayout leftContent = mTitleToolbar.findViewById(R.id.title_left_linear_id);
            leftContent.setVisibility(View.VISIBLE);
            headImg = mTitleToolbar.findViewById(R.id.left_head_img);
        }
        return headImg;
    }

    /**
     * Only makes the left group visible.
     */
    public void setLeftLineaVisible(){
        if (mTitleToolbar != null) {
            LinearLayout leftContent = mTitleToolbar.findViewById(R.id.title_left_linear_id);
            leftContent.setVisibility(View.VISIBLE);
            ImageView headImg = mTitleToolbar.findViewById(R.id.left_head_img);
        }

    }














    /**
     * The host activity must be a BaseActivity, otherwise the cast throws.
     */
    public boolean checkClick(@IdRes int id){
        return ((BaseActivity)getActivity()).checkClick(id);
    }

    public void startActivityFinish(Class<?> clazz) {
        startActivityFinish(clazz,new Bundle());
    }

    /**
     * Starts the target, then, unless the host is HomeActivity, finishes the host 100 ms later if
     * the fragment is still attached.
     */
    public void startActivityFinish(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(mContext, clazz);
        //清空栈内activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (mContext instanceof HomeActivity) {
            DMLog.d("就在HomeMapActivity上 ");
        } else if (mContext instanceof BaseActivity) {
            // The runnable reads mContext when it runs, so it finishes whatever activity the
            // fragment is attached to at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mContext != null) {
                        ((Activity) mContext).finish();
                    }
                }

            }, 100);
        }
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz,new Bundle());
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of the target in
     * the task.
     */
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(mContext, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(clazz, new Bundle(), requestCode);
    }

    /**
     * The result is delivered to this fragment's onActivityResult with the given request code.
     */
    public void startActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Never returns null; when arguments exist the same object is returned, so writes to it change
     * the fragment's arguments.
     */
    protected Bundle getBundle(){
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    /**
     * The dialog helpers do nothing when the host is not a BaseActivity or the fragment is
     * detached.
     */
    public void dismiss() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).dismiss();
        }
    }

    public void show() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).show();
        }
    }

    public void show(boolean isRemove) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).show(isRemove);
        }
    }


    public void showToast(String message){
        ToastUtil.getInstant().show(mContext,message);
    }


    /**
     * Needs an attached fragment, since mContext is dereferenced here.
     */
    protected void hideSoftKey(EditText editText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Focus is requested first; the keyboard request runs 100 ms later on the view's queue and is
     * skipped if the fragment detached meanwhile.
     */
    protected void showSoftKey(EditText editText) {
        editText.requestFocus();//使editText获取焦点
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                //获取InputMethodManager
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                //显示输入法
                if (imm != null){
                    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                }
            }
        }, 100);
    }



    /**
     * Unwraps nested ContextWrappers, for example a ContextThemeWrapper around a BaseActivity
     * resolves in one getBaseContext step; returns null if none is found or the fragment is
     * detached.
     */
    public BaseActivity getBaseActivity() {
        Context context = mContext;
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }








    /**
     * Opens AgreementActivity with "url" and a fixed "title" extra in the fragment's bundle.
     */
    protected void startWeb(String url){
        Bundle mBundle = getBundle();
        mBundle.putString("url", url);
        mBundle.putString("title", "详情");
        startActivity(AgreementActivity.class, mBundle);
    }







    /**
     * These refresh helpers are no-ops when the layout has no R.id.smartRefreshLayout.
     */
    protected void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setOnRefreshLoadMoreListener(listener);
        }
    }

    protected void setOnRefreshListener(OnRefreshListener listener) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setOnRefreshListener(listener);
        }
    }

    public void autoRefresh() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.autoRefresh();
        }
    }

    protected void finishLoadMore(boolean isSuccess) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMore(isSuccess);
        }
    }

    protected void finishRefresh(boolean isSuccess) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh(isSuccess);
        }
    }





}
