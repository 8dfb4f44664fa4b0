/*
 * Keeps vertex data in a direct CPU-side byte buffer with a float view and mirrors it into one
 * OpenGL array buffer. setVertices and getBuffer mark the data dirty. The upload happens at once
 * if the buffer is bound, otherwise at the next bind. bind also enables each vertex attribute of
 * the given GameModel and points it into the buffer. bind and unbind bracket draw calls, and the
 * bound flag between them lets setVertices upload directly.
 */
package graphics.gl;

import com.badlogic.gdx.utils.BufferUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;

public class VboVertexBuffer implements VertexData {
	final VertexAttributes attributes;
	final FloatBuffer floatBuffer;
	final ByteBuffer byteBuffer;
	/**
	 * Always true here, so setVertices copies straight into the byte buffer.
	 */
	final boolean isDirect;
	final boolean isStatic;
	final int usage;
	int bufferHandle;
	
	boolean dirty = false;
	boolean bound = false;

	public VboVertexBuffer(boolean isStatic, int numVertices, VertexAttributes attributes) {
		this.isStatic = isStatic;
		this.attributes = attributes;

		// The capacity is vertexSize bytes per vertex; for example, 100 vertices of 20 bytes give
		// 2000 bytes.
		byteBuffer = BufferUtils.newByteBuffer(this.attributes.vertexSize * numVertices);
		isDirect = true;

		usage = isStatic ? GL20.GL_STATIC_DRAW : GL20.GL_DYNAMIC_DRAW;
		floatBuffer = byteBuffer.asFloatBuffer();
		bufferHandle = this.createBufferHandle();

		// Flipping the fresh buffers sets their limits to 0, so getNumVertices reports 0 until
		// vertices are set.
		floatBuffer.flip();
		byteBuffer.flip();
	}

	// Allocates the GL buffer with the full capacity but no data yet.
	private int createBufferHandle() {
		int handle = Gdx.gl20.genBuffer();
		Gdx.gl20.bindBuffer(GL20.GL_ARRAY_BUFFER, handle);
		Gdx.gl20.bufferData(GL20.GL_ARRAY_BUFFER, byteBuffer.capacity(), null, usage);
		// Unbinding leaves GL_ARRAY_BUFFER unbound, so construction does not redirect later direct
		// uploads.
		Gdx.gl20.bindBuffer(GL20.GL_ARRAY_BUFFER, 0);
		return handle;
	}

	@Override
	public VertexAttributes getAttributes () {
		return attributes;
	}

	@Override
	public void setVertices (float[] vertices, int offset, int count) {
		dirty = true;
		if (isDirect) {
			// Copies count floats starting at offset; the float view's limit is then set to count,
			// and bind and getNumVertices read that limit.
			BufferUtils.copy(vertices, byteBuffer, count, offset);
			floatBuffer.position(0);
			floatBuffer.limit(count);
		} else {
			floatBuffer.clear();
			floatBuffer.put(vertices, offset, count);
			floatBuffer.flip();
			byteBuffer.position(0);
			byteBuffer.limit(floatBuffer.limit() << 2);
		}

		uploadIfBound();
	}

	private void uploadIfBound() {
		if (bound) {
			// Replaces the store of whatever is bound to GL_ARRAY_BUFFER, which bind() set to
			// this handle.
			Gdx.gl20.bufferData(GL20.GL_ARRAY_BUFFER, byteBuffer.limit(), byteBuffer, usage);
			dirty = false;
		}
	}

	@Override
	public void dispose () {
		GL20 gl = Gdx.gl20;
		gl.bindBuffer(GL20.GL_ARRAY_BUFFER, 0);
		// The target is unbound before the delete, and handle 0 then marks the buffer as released.
		gl.deleteBuffer(bufferHandle);
		bufferHandle = 0;
	}

	@Override
	public FloatBuffer getBuffer () {
		// Callers may write through the returned view, so the data is treated as changed; the
		// view's limit decides how many floats the next bind uploads.
		dirty = true;
		return floatBuffer;
	}

	@Override
	public void unbind (final GameModel model, final int[] locations) {
		final GL20 gl = Gdx.gl20;
		final int numAttributes = attributes.size();
		// Mirrors bind: with no locations, attributes are disabled by alias; otherwise entry i is
		// attribute i's location, and negative entries are skipped.
		if (locations == null) {
			for (int i = 0; i < numAttributes; i++) {
				model.disableAttributeByName(attributes.get(i).alias);
			}
		} else {
			for (int i = 0; i < numAttributes; i++) {
				final int location = locations[i];
				if (location >= 0) model.disableAttribute(location);
			}
		}
		gl.bindBuffer(GL20.GL_ARRAY_BUFFER, 0);
		bound = false;
	}

	@Override
	public void bind (final GameModel model, final int[] locations) {
		final GL20 gl = Gdx.gl20;
		gl.bindBuffer(GL20.GL_ARRAY_BUFFER, bufferHandle);
		if (dirty) {
			// The upload size is four bytes per float up to the float view's limit.
			byteBuffer.limit(floatBuffer.limit() * 4);
			gl.bufferData(GL20.GL_ARRAY_BUFFER, byteBuffer.limit(), byteBuffer, usage);
			dirty = false;
		}

		final int numAttributes = attributes.size();

		if (locations == null) {
			for (int i = 0; i < numAttributes; i++) {
				final VertexAttribute attribute = attributes.get(i);
				// A negative location means the shader has no such attribute, so that attribute is
				// left untouched.
				final int location = model.getAttributeLocation(attribute.alias);
				if (location < 0) continue;
				model.enableAttribute(location);
				// The stride is the whole vertex, and the offset is the attribute's place within
				// one vertex, for interleaved data.
				model.setAttributePointer(location, attribute.numComponents, attribute.type, attribute.normalized, attributes.vertexSize,
						attribute.offset);
			}
		} else {
			for (int i = 0; i < numAttributes; i++) {
				final VertexAttribute attribute = attributes.get(i);
				final int location = locations[i];
				if (location < 0) continue;
				model.enableAttribute(location);
				model.setAttributePointer(location, attribute.numComponents, attribute.type, attribute.normalized, attributes.vertexSize,
						attribute.offset);
			}
		}
		bound = true;
	}

	@Override
	public int getNumVertices () {
		// Bytes in use divided by bytes per vertex: a limit of 60 floats is 240 bytes, which gives
		// 12 vertices at 20 bytes each.
		return floatBuffer.limit() * 4 / attributes.vertexSize;
	}

	@Override
	public void invalidate () {
		// Makes a new full-capacity GL buffer and marks the data dirty, so the next bind
		// re-uploads the CPU copy.
		bufferHandle = createBufferHandle();
		dirty = true;
	}
}
