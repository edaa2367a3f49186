/*
 * Around-closure that, when run, forwards its stored listener, view and join point to the
 * back-click handler.
 */
package cn.jalsavel.kssdk.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackClickClosure extends AroundClosure {
	public BackClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		// These state indices match the argument order built in onClick.
		BackClickListener.handleBackClick((BackClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
