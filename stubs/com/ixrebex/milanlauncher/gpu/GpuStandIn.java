/*
 * One handler backs the GL20 proxy, and a single counter supplies every glGen* and glCreate* id,
 * so ids never repeat across object kinds, unlike real GL, where each kind numbers separately.
 */
package com.ixrebex.milanlauncher.gpu;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in for the device's GPU: an OpenGL ES 2.0 (libgdx GL20) that draws nothing, so that the game
 * runs on a machine without one (libgdx's headless backend leaves Gdx.gl unset). Shader compile and
 * link report success, glCreate* and glGen* hand out fresh ids, and every other call does nothing and
 * answers 0, false or "".
 */
public final class GpuStandIn implements InvocationHandler {

    private int lastId;

    private GpuStandIn() {
    }

    public static GL20 create() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, new GpuStandIn());
    }

    @Override
    public Object invoke(Object gl, Method method, Object[] args) throws Exception {
        String name = method.getName();
        if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            IntBuffer params = (IntBuffer) args[2];
            int pname = (Integer) args[1];
            params.put(params.position(), pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
        } else if (name.startsWith("glGen") && method.getParameterCount() == 2) {
            IntBuffer ids = (IntBuffer) args[1];
            for (int i = 0; i < (Integer) args[0]; i++) ids.put(ids.position() + i, ++lastId);
        }
        Class<?> type = method.getReturnType();
        if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") ? ++lastId : 0;
        if (type == boolean.class) return false;
        return type == String.class ? "" : null;
    }
}
