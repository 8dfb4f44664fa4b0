/*
 * Stores vertex data like a plain array buffer but also owns a GL30 vertex array object, so
 * attribute setup is recorded once and reused whenever the VAO is bound. bind binds the VAO and
 * re-specifies attribute pointers only when the shader locations differ from those cached in
 * attributeBindings; it then uploads pending data. unbind just unbinds the VAO. The CPU copy lives
 * in manually freed memory that dispose releases together with the GL buffer and the VAO.
 */
package graphics.gl;

import com.badlogic.gdx.utils.BufferUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;

public class VertexArrayBuffer implements VertexData {
	final VertexAttributes attributes;
	final FloatBuffer floatBuffer;
	final ByteBuffer byteBuffer;
	/**
	 * Always true here, so dispose frees the byte buffer's memory.
	 */
	final boolean ownsBuffer;
	int bufferHandle;
	final int usage;
	boolean dirty = false;
	boolean bound = false;

	/**
	 * -1 means there is no VAO, which deleteVao checks before deleting.
	 */
	int vaoHandle = -1;

	/**
	 * A one-element scratch buffer shared by all instances for VAO handle calls; it is cleared
	 * before each use.
	 */
	static final IntBuffer tmpHandleBuffer = BufferUtils.newIntBuffer(1);

	/**
	 * Holds the shader location last wired for attribute i, negatives included; empty means no
	 * pointers have been set in this VAO.
	 */
	IntArray attributeBindings = new IntArray();

	final boolean isStatic;

	public VertexArrayBuffer(boolean isStatic, int numVertices, VertexAttributes attributes) {
		this.isStatic = isStatic;
		this.attributes = attributes;
		// Memory from newUnsafeByteBuffer must be released with disposeUnsafeByteBuffer, which
		// dispose does.
		byteBuffer = BufferUtils.newUnsafeByteBuffer(this.attributes.vertexSize * numVertices);
		floatBuffer = byteBuffer.asFloatBuffer();
		ownsBuffer = true;
		floatBuffer.flip();
		byteBuffer.flip();
		// Only a name is generated here; storage is first allocated by the bufferData upload in
		// bind.
		bufferHandle = Gdx.gl20.genBuffer();
		usage = isStatic ? GL30.GL_STATIC_DRAW : GL30.GL_DYNAMIC_DRAW;
		createVao();
	}

	@Override
	public VertexAttributes getAttributes () {
		return attributes;
	}

	@Override
	public void setVertices (float[] vertices, int offset, int count) {
		dirty = true;

		BufferUtils.copy(vertices, byteBuffer, count, offset);
		floatBuffer.position(0);
		floatBuffer.limit(count);
		// Uploads at once only while bound, into the buffer that GL_ARRAY_BUFFER currently points
		// at; otherwise dirty stays set and bind uploads.
		uploadIfBound();
	}

	private void uploadIfDirty (GL20 gl) {
		if (dirty) {
			// The buffer is bound here as well, because bindAttributes binds it only when pointers
			// change.
			gl.bindBuffer(GL30.GL_ARRAY_BUFFER, bufferHandle);
			byteBuffer.limit(floatBuffer.limit() * 4);
			gl.bufferData(GL30.GL_ARRAY_BUFFER, byteBuffer.limit(), byteBuffer, usage);
			dirty = false;
		}
	}

	private void uploadIfBound() {
		if (bound) {
			Gdx.gl20.bufferData(GL20.GL_ARRAY_BUFFER, byteBuffer.limit(), byteBuffer, usage);
			dirty = false;
		}
	}

	@Override
	public void dispose () {
		GL20 gl = Gdx.gl30;
		gl.bindBuffer(GL30.GL_ARRAY_BUFFER, 0);
		gl.deleteBuffer(bufferHandle);
		bufferHandle = 0;
		if (ownsBuffer) BufferUtils.disposeUnsafeByteBuffer(byteBuffer);
		deleteVao();
	}

	@Override
	public FloatBuffer getBuffer () {
		dirty = true;
		return floatBuffer;
	}

	// Re-specifies the attribute pointers only when the shader locations differ from the cached ones.
	private void bindAttributes (final GameModel model, final int[] locations) {
		// An empty cache means pointers were never set, so the comparison is skipped and they are
		// set.
		boolean stillValid = attributeBindings.size != 0;

		final int numAttributes = attributes.size();
		if (stillValid) {
			if (locations == null) {
				for (int i = 0; stillValid && i < numAttributes; i++) {
					final VertexAttribute attribute = attributes.get(i);
					stillValid = model.getAttributeLocation(attribute.alias) == attributeBindings.get(i);
				}
			} else {
				// For example, a cache of [0, 1, 2] against locations [0, 3, 2] fails at index 1.
				// All three locations are then disabled, the cache becomes [0, 3, 2] and the
				// pointers are set again.
				stillValid = locations.length == attributeBindings.size;
				for (int i = 0; stillValid && i < numAttributes; i++) {
					stillValid = locations[i] == attributeBindings.get(i);
				}
			}
		}

		if (!stillValid) {
			// The array buffer must be bound while pointers are set, because each pointer captures
			// the buffer bound at that moment into the VAO.
			Gdx.gl.bindBuffer(GL30.GL_ARRAY_BUFFER, bufferHandle);
			unbindAttributes(model);
			attributeBindings.clear();

			for (int i = 0; i < numAttributes; i++) {
				VertexAttribute attribute = attributes.get(i);
				if (locations == null) {
					attributeBindings.add(model.getAttributeLocation(attribute.alias));
				} else {
					attributeBindings.add(locations[i]);
				}
				int location = attributeBindings.get(i);
				if (location < 0) continue;
				model.enableAttribute(location);
				model.setAttributePointer(location, attribute.numComponents, attribute.type, attribute.normalized, attributes.vertexSize,
						attribute.offset);
			}
		}
	}

	private void unbindAttributes (final GameModel model) {
		// Nothing has been enabled yet when the cache is empty.
		if (attributeBindings.size == 0) return;

		final int numAttributes = attributes.size();
		for (int i = 0; i < numAttributes; i++) {
			final int location = attributeBindings.get(i);
			if (location < 0) continue;
			model.disableAttribute(location);
		}
	}

	private void createVao() {
		tmpHandleBuffer.clear();
		Gdx.gl30.genVertexArrays(1, tmpHandleBuffer);
		vaoHandle = tmpHandleBuffer.get();
	}

	private void deleteVao() {
		if (vaoHandle != -1) {
			tmpHandleBuffer.clear();
			tmpHandleBuffer.put(vaoHandle);
			tmpHandleBuffer.flip();
			Gdx.gl30.deleteVertexArrays(1, tmpHandleBuffer);
			vaoHandle = -1;
		}
	}

	@Override
	public void unbind (final GameModel model, final int[] locations) {
		// Only the VAO is unbound; its enabled attributes and pointers stay recorded for the next
		// bind.
		Gdx.gl30.bindVertexArray(0);
		bound = false;
	}

	@Override
	public void bind (final GameModel model, final int[] locations) {
		final GL30 gl = Gdx.gl30;
		// The VAO is bound before attributes are touched, so the setup is recorded in it.
		gl.bindVertexArray(vaoHandle);
		bindAttributes(model, locations);
		uploadIfDirty(gl);
		bound = true;
	}

	@Override
	public int getNumVertices () {
		return floatBuffer.limit() * 4 / attributes.vertexSize;
	}

	@Override
	public void invalidate() {
		// Generates a new buffer name and a new VAO and marks the data dirty, so the next bind
		// re-uploads the CPU copy.
		bufferHandle = Gdx.gl30.genBuffer();
		createVao();
		dirty = true;
	}
}
