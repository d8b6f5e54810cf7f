// Stand-in for the RevMob SDK's animation-set base class, not the real one: it only declares the
// animations that its subclasses d and e give.
package com.revmob.ads.internal;

import android.view.animation.Animation;

public abstract class c_2 {
	public abstract Animation a();

	public abstract Animation b();

	public abstract Animation c();

	public abstract Animation d();

	public abstract Animation e();

	public abstract Animation f();

	public abstract Animation g();

	public abstract Animation h();

	public abstract Animation i();

	public abstract Animation j();
}
