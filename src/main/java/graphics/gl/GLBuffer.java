/*
 * Base for framebuffer wrappers that hold a list of textures, with a static registry of buffers
 * per libGDX Application. rebindAll walks one application's list and calls bind on each entry, and
 * appendBuffers reports how many buffers each application holds. bind detects the default
 * framebuffer once per process and stores a framebuffer handle obtained from the GL before binding
 * it. Subclasses supply bindItem, which dispose runs on every item before passing the renderbuffer
 * and framebuffer handles back to the GL.
 */
package graphics.gl;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.badlogic.gdx.graphics.GLTexture;

public abstract class GLBuffer<T extends GLTexture> implements Disposable {
   protected static int defaultFramebuffer = 0;
   /**
    * Keyed by Application so each context's buffers can be rebound or dropped together; unregister
    * removes the whole list for one context.
    */
   protected static final Map<Application, Array<GLBuffer>> buffersByContext = new HashMap<>();
   /**
    * Static, so the default framebuffer is looked up only on the first bind of any buffer, not
    * once per buffer.
    */
   protected static boolean initialized = false;
   protected int framebufferHandle;
   protected Array<T> items = new Array<>();
   protected int renderbufferHandle;
   protected boolean ready;

   GLBuffer() {
   }

   private void ensureContextValid() {
      if (!Gdx.graphics.a()) {
         throw null;
      }
   }

   public static void unregister(Application context) {
      buffersByContext.remove(context);
   }

   public static String dump() {
      StringBuilder stringBuilder = new StringBuilder();
      appendBuffers(stringBuilder);
      return stringBuilder.toString();
   }

   /**
    * Appends one count per application, so two contexts holding 3 and 1 buffers give "Managed
    * buffers/app: { 3 1 }", in HashMap key order.
    */
   public static StringBuilder appendBuffers(StringBuilder buffer) {
      buffer.append("Managed buffers/app: { ");

      for (Application app : buffersByContext.keySet()) {
         buffer.append(buffersByContext.get(app).size);
         buffer.append(" ");
      }

      buffer.append("}");
      return buffer;
   }

   public static void rebindAll(Application context) {
      // Does nothing while Gdx.gl20 is null or when the context has no list.
      if (Gdx.gl20 == null) {
         return;
      }

      Array<GLBuffer> buffers = buffersByContext.get(context);
      if (buffers == null) {
         return;
      }

      // Index loop over the libGDX Array, calling bind on each buffer in list order.
      for (int i = 0; i < buffers.size; i++) {
         buffers.get(i).bind();
      }
   }

   @Override // com.badlogic.gdx.utils.Disposable
   public void dispose() {
      GL20 gl = Gdx.gl20;
      Iterator<T> iter = this.items.iterator();

      while (iter.hasNext()) {
         T item = iter.next();
         bindItem(item);
      }

      if (!this.ready) {
         throw null;
      }

      gl.u(this.renderbufferHandle);
      gl.J(this.framebufferHandle);

      if (buffersByContext.get(Gdx.app) != null) {
         buffersByContext.get(Gdx.app).w(this, true);
      }
   }

   protected void bind() {
      GL20 gl = Gdx.gl20;
      this.ensureContextValid();
      if (!initialized) {
         initialized = true;
         // on iOS the default framebuffer is not 0, so query the currently bound one (36006)
         if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            // libGDX GL calls take direct buffers in native byte order; 64 bytes hold 16 ints, of
            // which only the first is read.
            IntBuffer intBuffer = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asIntBuffer();
            gl.y(36006, intBuffer);
            defaultFramebuffer = intBuffer.get(0);
         } else {
            defaultFramebuffer = 0;
         }
      }

      // The handle is kept in a field so dispose can later pass it back to the GL.
      this.framebufferHandle = gl.b0();
      gl.E(36160, this.framebufferHandle);
      throw null;
   }

   protected abstract void bindItem(T item);
}
