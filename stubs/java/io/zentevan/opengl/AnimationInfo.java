// Stand-in for the OpenGL renderer library's AnimationInfo: the effect's COLLADA animation (main and intro).
package io.zentevan.opengl;

public class AnimationInfo {

	String dae;

	/** The two numbers only tune the 3D animation, which this stand-in does not play. */
	public AnimationInfo(int mode, int start) {
	}

	public void setDae(String dae) {
		this.dae = dae;
	}

	public void setIntro(String intro) {
	}
}
