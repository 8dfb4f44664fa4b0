// Stand-in for libGDX's Android GL (gdx-backend-android's AndroidGL20 over the device's OpenGL ES 2.0, not
// served as a jar): a GL20 that draws nothing. Shaders compile and programs link (so SpriteBatch and
// ShaderProgram construct), objects get fresh names, uniforms are found; every other call does nothing and
// answers zero.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

final class AndroidGL20 implements InvocationHandler {
    private final AtomicInteger names = new AtomicInteger();

    static GL20 create() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, new AndroidGL20());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "glCreateShader":
            case "glCreateProgram":
            case "glGenTexture":
            case "glGenBuffer":
            case "glGenFramebuffer":
            case "glGenRenderbuffer":
                return names.incrementAndGet();
            case "glGetShaderiv":
            case "glGetProgramiv": {
                int pname = (Integer) args[1];
                IntBuffer params = (IntBuffer) args[2];
                params.put(params.position(), pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }
            case "glGetIntegerv": {
                IntBuffer params = (IntBuffer) args[1];
                params.put(params.position(), (Integer) args[0] == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
                return null;
            }
            case "glCheckFramebufferStatus":
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            default:
                break;
        }
        Class<?> type = method.getReturnType();
        if (type == int.class) {
            return 0;
        } else if (type == boolean.class) {
            return false;
        } else if (type == float.class) {
            return 0f;
        } else if (type == String.class) {
            return "";
        }
        return null;
    }
}
