/*
 * Back-button click listener. Each click builds an AspectJ join point and passes a closure to the
 * FilterOnClickEvent around-advice, and the activity's onBackPressed runs only when that closure
 * is run. The static part is built once, at class load.
 */
package cn.jalsavel.kssdk.activity;

import android.view.View;

import com.solronix.open.sales.utils.FilterOnClickEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BackClickListener implements View.OnClickListener {
	public final KSBaseActivity activity;

	public BackClickListener(KSBaseActivity activity) {
		this.activity = activity;
	}

	public static JoinPoint.StaticPart clickStaticPart = null;

	public static void initStaticPart() {
		Factory factory = new Factory("KSBaseActivity.java", BackClickListener.class);
		clickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "cn.jalsavel.kssdk.activity.BackClickListener",
						"android.view.View", "v", "", "void"), 27);
	}

	public static final void handleBackClick(BackClickListener listener, View v, JoinPoint joinPoint) {
		listener.activity.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		// This relies on clickStaticPart, which the static initializer sets before any instance
		// exists.
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
		FilterOnClickEvent event = FilterOnClickEvent.aspectOf();
		// The order must match the casts in BackClickClosure.run: listener, view, join point.
		Object[] args = new Object[] { this, view, joinPoint };
		event.aroundClick(new BackClickClosure(args).linkClosureAndJoinPoint(69648));
	}

	static {
		initStaticPart();
	}
}
