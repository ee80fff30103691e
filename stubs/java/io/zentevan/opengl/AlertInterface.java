// Stand-in for the OpenGL renderer library's AlertInterface: told when the device's GL configuration can't render.
package io.zentevan.opengl;

public interface AlertInterface {

	void showDialog();
}
