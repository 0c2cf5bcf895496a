/*
 * Keeps a square GL10 quad whose side equals width. The texture coordinates map texture row t=0 to
 * the quad's top (+y) edge. draw rebuilds the vertex buffer lazily whenever width has changed
 * since the last build. It then enables the vertex and texture arrays, draws a four-vertex strip
 * and disables the arrays again.
 */
package app.clockface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One clock sprite of ClockRenderer: a textured quad, centred on the origin, drawn with the
 * texture, colour and matrix that the renderer has set. loadTexture stores the bitmap's width and
 * the matching scale; setColor stores the tint (0..255 a channel) that the renderer applies.
 */
public final class ClockSprite {
    /**
     * Paired one-to-one with the vertex order in draw: bottom-left, bottom-right, top-left,
     * top-right.
     */
    private static final float[] TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    public int red = 0xff;
    public int green = 0xff;
    public int blue = 0xff;
    public int width;
    public int scale = 1;

    /**
     * Width the current vertex buffer was built for; -1 matches no real width.
     */
    private int builtWidth = -1;
    private FloatBuffer vertices;
    private final FloatBuffer texCoords = toBuffer(TEX_COORDS);

    /** Draws the quad, one texture pixel a unit, at the current matrix. */
    public void draw(GL10 gl) {
        if (vertices == null || builtWidth != width) {
            // Example: width 64 puts the corners at ±32, so one texture pixel spans one unit.
            float half = width / 2f;
            vertices = toBuffer(new float[]{-half, -half, 0f, half, -half, 0f, -half, half, 0f, half, half, 0f});
            builtWidth = width;
        }
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
        // Four vertices drawn as a strip form two triangles that cover the square.
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        // The arrays are turned off again so this client state does not carry into later GL calls.
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    private static FloatBuffer toBuffer(float[] values) {
        // Four bytes per float, in direct, native-order storage, as the GL pointer calls read it.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // position(0) rewinds after put, so GL reads from the first value.
        buffer.put(values).position(0);
        return buffer;
    }
}
