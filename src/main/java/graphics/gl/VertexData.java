/*
 * Defines vertex storage that is filled from float arrays, bound to a GameModel's attribute
 * locations for drawing, and recreated by invalidate.
 */
package graphics.gl;

import java.nio.FloatBuffer;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.graphics.VertexAttributes;

public interface VertexData extends Disposable {
	VertexAttributes getAttributes();

	void setVertices (float[] vertices, int offset, int count);

	@Override
	void dispose ();

	FloatBuffer getBuffer();

	void unbind (final GameModel model, final int[] locations);

	void bind (final GameModel model, final int[] locations);

	int getNumVertices ();

	void invalidate ();
}
