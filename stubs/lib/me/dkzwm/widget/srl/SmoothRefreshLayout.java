/*
 * Stand-in for the SmoothRefreshLayout library (me.dkzwm.widget.srl), written from the app's
 * callers: a frame around one scrolling view that starts a refresh when the user pulls the view
 * down past its top, or a load-more when the user pulls it up past its bottom.
 */
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SmoothRefreshLayout extends FrameLayout {

    private static final int PULL_DISTANCE_DP = 56;

    private boolean mDisableRefresh;
    private boolean mDisableLoadMore = true;
    private boolean mEnableOverScroll = true;
    private boolean mEnableSmoothRollbackWhenCompleted;
    private long mLoadingMinTime;
    private int mDurationToCloseFooter = 350;
    private View mScrollTargetView;
    private RefreshingListenerAdapter mListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private final int mTouchSlop;
    private final int mPullDistance;
    private float mDownY;
    private boolean mDragging;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = Math.round(PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setDisableRefresh(boolean disable) {
        mDisableRefresh = disable;
    }

    public void setDisableLoadMore(boolean disable) {
        mDisableLoadMore = disable;
    }

    public void setEnableOverScroll(boolean enable) {
        mEnableOverScroll = enable;
    }

    public void setEnableSmoothRollbackWhenCompleted(boolean enable) {
        mEnableSmoothRollbackWhenCompleted = enable;
    }

    public void setLoadingMinTime(long time) {
        mLoadingMinTime = time;
    }

    public void setDurationToCloseFooter(int duration) {
        mDurationToCloseFooter = duration;
    }

    public void setScrollTargetView(View view) {
        mScrollTargetView = view;
    }

    public void setOnRefreshListener(RefreshingListenerAdapter listener) {
        mListener = listener;
    }

    /**
     * True while a pull-down refresh runs (a load-more does not count).
     */
    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Ends the running refresh or load-more.
     */
    public void refreshComplete() {
        mRefreshing = false;
        mLoadingMore = false;
    }

    /**
     * Begins a refresh as a pull down does; nothing happens when refresh is disabled or one is
     * already running.
     */
    public void autoRefresh() {
        if (mDisableRefresh || mRefreshing || mLoadingMore) {
            return;
        }
        mRefreshing = true;
        if (mListener != null) {
            mListener.onRefreshBegin(true);
        }
    }

    /**
     * Begins a load-more as a pull up does; nothing happens when load-more is disabled or one is
     * already running.
     */
    public void autoLoadMore() {
        if (mDisableLoadMore || mRefreshing || mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        if (mListener != null) {
            mListener.onRefreshBegin(false);
        }
    }

    private View getScrollTarget() {
        if (mScrollTargetView != null) {
            return mScrollTargetView;
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPull(float dy) {
        if (mRefreshing || mLoadingMore) {
            return false;
        }
        View target = getScrollTarget();
        if (dy > 0) {
            return !mDisableRefresh && (target == null || !target.canScrollVertically(-1));
        }
        return !mDisableLoadMore && (target == null || !target.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging && Math.abs(dy) > mTouchSlop && canPull(dy)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return !mDisableRefresh || !mDisableLoadMore;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                mDragging = false;
                if (Math.abs(dy) >= mPullDistance && canPull(dy)) {
                    if (dy > 0) {
                        autoRefresh();
                    } else {
                        autoLoadMore();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
