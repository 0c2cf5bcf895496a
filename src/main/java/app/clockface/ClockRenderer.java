/*
 * Builds a clock face from numbered textured sprites and renders it through the OpenGL ES 1.0
 * fixed-function matrix stack. setLandscape fills the per-sprite offset tables for the current
 * orientation. loadTexture decodes one drawable into one GL texture and derives the width and
 * scale of every sprite that shares it. updateAndDraw reads the current time, recomputes the angle
 * table and draws one sprite in its own color, while draw renders one sprite as a translucent
 * black copy from the angles, millis and seconds left by the latest updateAndDraw call. The caller
 * allocates and fills the arrays; the indices used here need sprites, angles, offsetX and offsetY
 * of at least 45 entries and textureIds of at least 24.
 */
package app.clockface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.DisplayMetrics;

import app.util.StringUtils;
import com.torrovex.launcher.locker.LockerLogger;

import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;

public final class ClockRenderer {

	/**
	 * Indexed by sprite number 0 to 44; each entry carries the width, scale, color and draw call
	 * used by both draw methods.
	 */
	public ClockSprite[] sprites;
	/**
	 * GL texture names indexed by texture slot; several sprites share a slot through the switch in
	 * draw and updateAndDraw, and loadTexture binds the slot it is given.
	 */
	public int[] textureIds;
	/**
	 * Per-sprite position before scaling, filled by setLandscape; draw reads offsetX[spriteIndex]
	 * for every sprite index, including 41, 43 and 44, which setLandscape does not write.
	 */
	public float[] offsetX;
	public float[] offsetY;
	/**
	 * Added to the sprite's x offset (or to the negated y offset in perspective mode) before
	 * multiplying by the sprite's scale; zShift is the depth term, multiplied by 0.5625 first in
	 * perspective mode.
	 */
	public float xShift;
	public float zShift;

	/**
	 * When false, updateAndDraw refreshes only angles 39 and 40, so every other hand keeps the
	 * angle from the last real-time update.
	 */
	public boolean realTime;
	public boolean landscape;
	/**
	 * timed and paused together pick one of three timing patterns for sprite 39's angle and for
	 * the value passed to LockerLogger.animate.
	 */
	public boolean timed;
	public boolean paused;
	/**
	 * Must be set before loadTexture, which compares its longer side with 1370 pixels to decide
	 * whether to halve each bitmap.
	 */
	public DisplayMetrics metrics;
	public boolean ready;
	/**
	 * When set, loadTexture divides each sprite's scale by 2 after the width lookup.
	 */
	public boolean lowRes;
	public boolean dirty;

	public int frameCount;

	/**
	 * Rotation in degrees about z for each sprite, written by updateAndDraw and read by both draw
	 * methods; 36, 37 and 41 are also read together because 36 and 37 orbit by angles[41].
	 */
	public float[] angles;
	/**
	 * Time fields from the latest updateAndDraw call; draw uses millis and seconds without
	 * re-reading the clock.
	 */
	public int hours;
	public int minutes;
	public int seconds;
	public int millis;
	public Calendar calendar;
	/**
	 * Day of the year starting at 1; its remainder mod 3 picks the formula for angles[3].
	 */
	public int dayOfYear;

	public int[] cachedIds;
	public ClockSprite dragSprite;

    /**
     * Writes fixed offsets for most sprite indices, with one table per orientation, and leaves 41,
     * 43 and 44 as they were. Several sprites share a position, such as 7 and 8 at (0.44, -0.125)
     * in landscape, so stacked layers rotate about the same point.
     */
    public final void setLandscape(boolean flag) {
    	landscape = flag;
    	
    	if (landscape) {
    		offsetX[1] = 0f;
    		offsetY[1] = 0f;
    		
    		offsetX[2] = -0.5375f;
    		offsetY[2] = 0.6375f;
    		
    		offsetX[6] = 0.13f;
    		offsetY[6] = 0.43f;
    		
    		offsetX[3] = -0.7f;
    		offsetY[3] = 0.3f;
    		
    		offsetX[4] = -0.4175f;
    		offsetY[4] = -0.1485f;
    		
    		offsetX[5] = -0.325f;
    		offsetY[5] = -0.5425f;
    		
    		offsetX[0] = -0.165f;
    		offsetY[0] = 0.405f;
    		
    		offsetX[21] = 0f;
    		offsetY[21] = 0f;
    		
    		offsetX[15] = 0f;
    		offsetY[15] = -0.43f;
    		
    		offsetX[10] = -0.3675f;
    		offsetY[10] = 0.22f;
    		offsetX[11] = 0.3675f;
    		offsetY[11] = 0.22f;
    		
    		offsetX[20] = 0f;
    		offsetY[20] = 0f;
    		
    		offsetX[8] = 0.44f;
    		offsetY[8] = -0.125f;
    		
    		offsetX[7] = 0.44f;
    		offsetY[7] = -0.125f;
    		
    		offsetX[9] = 0.695f;
    		offsetY[9] = -0.05f;
    		
    		offsetX[13] = 0.71f;
    		offsetY[13] = 0.215f;
    		
    		offsetX[16] = 0.71f;
    		offsetY[16] = 0.215f;
    		
    		offsetX[14] = 0.63f;
    		offsetY[14] = 0.615f;
    		
    		offsetX[18] = 0.63f;
    		offsetY[18] = 0.615f;
    		
    		offsetX[19] = 0.45f;
    		offsetY[19] = 0.8525f;
    		
    		offsetX[12] = 0.144f;
    		offsetY[12] = 1.28f;
    		
    		offsetX[17] = 0.144f;
    		offsetY[17] = 1.28f;
    		
    		offsetX[22] = 0.0775f;
    		offsetY[22] = 1.175f;
    		
    		offsetX[23] = -0.05f;
    		offsetY[23] = 0.95f;
    		
    		offsetX[24] = 0.14f;
    		offsetY[24] = 0.805f;
    		
    		offsetX[25] = 0.22f;
    		offsetY[25] = 0.68f;
    		
    		offsetX[26] = 0.13f;
    		offsetY[26] = 0.43f;
    		
    		// These entries copy values written earlier in this method (27 from 0, 28 from 2, 31
    		// from 30, 33 from 32), so index 0 must be set before 27 and 27 before 42.
    		offsetX[27] = offsetX[0];
    		offsetY[27] = 0.405f;
    		
    		offsetX[28] = offsetX[2];
    		offsetY[28] = 0.6375f;
    		
    		offsetX[29] = 0f;
    		offsetY[29] = 0f;
    		
    		offsetX[30] = -0.2f;
    		offsetY[30] = -0.35f;
    		
    		offsetX[31] = offsetX[30];
    		offsetY[31] = -0.35f;
    		
    		offsetX[32] = -0.69f;
    		offsetY[32] = -0.78f;
    		
    		offsetX[33] = offsetX[32];
    		offsetY[33] = -0.78f;
    		
    		offsetX[34] = -0.425f;
    		offsetY[34] = -0.91f;
    		
    		offsetX[35] = 0f;
    		offsetY[35] = -1.1f;
    		
    		offsetX[38] = 0f;
    		offsetY[38] = -1.1f;
    		
    		offsetX[37] = 0f;
    		offsetY[37] = -1.1f;
    		
    		offsetX[36] = 0f;
    		offsetY[36] = -1.1f;
    		
    		offsetX[39] = 0f;
    		offsetY[39] = -1.1f;
    		
    		offsetX[40] = 0f;
    		offsetY[40] = -1.1f;
    		
    		// 42 copies 27, which already copies 0, so all three share x = -0.165 in landscape.
    		offsetX[42] = offsetX[27];
    		offsetY[42] = 0.405f;
    	}
    	else {
    		offsetX[1] = 0f;
    		offsetY[1] = 0f;
            
            offsetX[2] = -0.675f;
            offsetY[2] = 0.539f;
            
            offsetX[6] = -0.42f;
            offsetY[6] = -0.1f;
            
            offsetX[3] = -0.36f;
            offsetY[3] = 0.75f;
            
            offsetX[4] = 0.055f;
            offsetY[4] = 0.43f;
            
            offsetX[5] = 0.5f;
            offsetY[5] = 0.39f;
            
            offsetX[0] = -0.3975f;
            offsetY[0] = 0.195f;
            
            offsetX[21] = 0f;
            offsetY[21] = 0f;
            
            offsetX[15] = -0.21775f;
            offsetY[15] = -0.365f;
            
            offsetX[10] = -0.21775f;
            offsetY[10] = 0.365f;
            offsetX[11] = 0.43f;
            offsetY[11] = 0.0f;
            
            offsetX[20] = 0f;
            offsetY[20] = 0f;
            
            offsetX[8] = 0.125f;
            offsetY[8] = -0.44f;
            
            offsetX[7] = 0.125f;
            offsetY[7] = -0.44f;
            
            offsetX[9] = 0.14f;
            offsetY[9] = -0.705f;
            
            offsetX[13] = 0.375f;
            offsetY[13] = -0.82f;
            
            offsetX[16] = 0.375f;
            offsetY[16] = -0.82f;
            
            offsetX[14] = 0.1f;
            offsetY[14] = -1.125f;
            
            offsetX[18] = 0.1f;
            offsetY[18] = -1.125f;
            
            offsetX[19] = -0.19f;
            offsetY[19] = -1.14f;
            
            offsetX[12] = -0.475f;
            offsetY[12] = -0.6975f;
            
            offsetX[17] = -0.475f;
            offsetY[17] = -0.6975f;
            
            offsetX[22] = -0.52f;
            offsetY[22] = -0.58f;
            
            offsetX[23] = -0.775f;
            offsetY[23] = -0.5f;
            
            offsetX[24] = -0.785f;
            offsetY[24] = -0.27f;
            
            offsetX[25] = -0.64f;
            offsetY[25] = -0.25f;
            
            // 26 copies 6 here, giving both x = -0.42, while in landscape both are set directly to
            // 0.13.
            offsetX[26] = offsetX[6];
            offsetY[26] = -0.1f;
            
            offsetX[27] = offsetX[0];
            offsetY[27] = 0.195f;
            
            offsetX[28] = offsetX[2];
            offsetY[28] = 0.539f;
            
            offsetX[29] = 0f;
            offsetY[29] = 0f;
            
            offsetX[30] = 0.33f;
            offsetY[30] = 0.225f;
            
            offsetX[31] = offsetX[30];
            offsetY[31] = 0.225f;
            
            offsetX[32] = 0.805f;
            offsetY[32] = 0.705f;
            
            offsetX[33] = offsetX[32];
            offsetY[33] = 0.705f;
            
            offsetX[34] = 0.7525f;
            offsetY[34] = 0.9875f;
            
            offsetX[35] = 0.3f;
            offsetY[35] = 1.1f;
            
            offsetX[38] = 0.3f;
            offsetY[38] = 1.1f;
            
            offsetX[37] = 0.3f;
            offsetY[37] = 1.1f;
            
            offsetX[36] = 0.3f;
            offsetY[36] = 1.1f;
            
            offsetX[39] = 0.3f;
            offsetY[39] = 1.1f;
            
            offsetX[40] = 0.3f;
            offsetY[40] = 1.1f;
            
            offsetX[42] = offsetX[27];
            offsetY[42] = 0.195f;
    	}
    }

	/**
	 * No range check: draw divides these by 0xff, so 255 gives full intensity 1.0 and 128 gives
	 * about 0.502.
	 */
	public final void setColor(int spriteIndex, int red, int green, int blue) {
		sprites[spriteIndex].red = red;
		sprites[spriteIndex].green = green;
		sprites[spriteIndex].blue = blue;
	}

	/**
	 * Uploads one drawable resource into textureIds[textureIndex] and gives every sprite in
	 * spriteIndices the bitmap's final width and a scale picked from that width. The texture being
	 * drawn must already be bound through textureIds when draw runs, so this has to run before any
	 * sprite using the slot is drawn.
	 */
	public final void loadTexture(GL10 gl, Context context, int textureIndex,
			int resourceId, int[] spriteIndices) {

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With inScaled off, BitmapFactory keeps the resource's pixel size instead of scaling it
		// for screen density, so the width lookup below sees the stored size.
		opts.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				resourceId, opts);

		// halve the texture when the longer screen side is at most 1370 pixels
		if (metrics.widthPixels > metrics.heightPixels) {
			// Only the longer screen side counts: on a 1280x720 screen 1280 is at most 1370, so a
			// 512x512 bitmap becomes 256x256, while on a 1920x1080 screen it stays 512x512.
			if (metrics.widthPixels <= 1370) {
				bitmap = Bitmap.createScaledBitmap(bitmap,
						bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
			}
		} else {
			if (metrics.heightPixels <= 1370) {
				bitmap = Bitmap.createScaledBitmap(bitmap,
						bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
			}
		}

		// Create new texture.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[textureIndex]);
		// Linear filtering for both magnification and minification; no mipmaps are generated, so
		// only level 0 is uploaded below.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);

		// GLUtils copies the pixels into level 0 of the bound texture, which is why the bitmap can
		// be recycled at the end of this method.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		// Every listed sprite gets the same width, because they all share this one texture.
		for (int i = 0; i < spriteIndices.length; i++) {
			sprites[spriteIndices[i]].width = bitmap.getWidth();

			// The scale is picked so that width times scale reaches 1024 at each bracket's top,
			// for example a 256-pixel width gives 4 and a 100-pixel width gives 8; a width above
			// 1024 matches no bracket and leaves the scale unchanged.
			if (sprites[spriteIndices[i]].width <= 8)
				sprites[spriteIndices[i]].scale = 128;
			else if (sprites[spriteIndices[i]].width <= 16)
				sprites[spriteIndices[i]].scale = 64;
			else if (sprites[spriteIndices[i]].width <= 32)
				sprites[spriteIndices[i]].scale = 32;
			else if (sprites[spriteIndices[i]].width <= 64)
				sprites[spriteIndices[i]].scale = 16;
			else if (sprites[spriteIndices[i]].width <= 128)
				sprites[spriteIndices[i]].scale = 8;
			else if (sprites[spriteIndices[i]].width <= 256)
				sprites[spriteIndices[i]].scale = 4;
			else if (sprites[spriteIndices[i]].width <= 512)
				sprites[spriteIndices[i]].scale = 2;
			else if (sprites[spriteIndices[i]].width <= 1024)
				sprites[spriteIndices[i]].scale = 1;

			// Applied after the lookup, so on a low-resolution screen a 256-pixel texture ends
			// with scale 4 divided by 2, which is 2.
			if (lowRes) {
				sprites[spriteIndices[i]].scale /= 2;
			}
		}


		// Safe to free here because texImage2D has already copied the pixels; System.gc then asks
		// the runtime for a collection.
		bitmap.recycle();
		System.gc();
	}

	/**
	 * Draws a translucent black copy of one sprite at alpha 0.5, nudged by an offset based on
	 * texture width, using the time fields and angles from the last updateAndDraw call.
	 * perspective swaps and negates the x and y offsets; otherwise offsets are used directly.
	 */
	public final void draw(GL10 gl, boolean perspective, int spriteIndex) {
		// bind texture to sprite
		switch (spriteIndex) {
		// Maps sprite numbers to texture slots; sprites in one case group share a texture, for
		// example 0, 1, 27, 32 and 42 all use slot 0. This table is repeated in updateAndDraw, so
		// a change to one must be copied to the other.
		case 0:
		case 1:
		case 27:
		case 32:
		case 42:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
			break;

		case 2:
		case 33:
		case 38:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[1]);
			break;

		case 3:
		case 35:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[3]);
			break;

		case 4:
		case 5:
		case 19:
		case 29:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[4]);
			break;

		case 6:
		case 7:
		case 13:
		case 23:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[2]);
			break;

		case 8:
		case 16:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[7]);
			break;

		case 9:
		case 22:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[8]);
			break;

		case 10:
		case 11:
		case 15:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[6]);
			break;

		case 12:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[11]);
			break;

		case 14:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[9]);
			break;

		case 17:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[12]);
			break;

		case 18:
		case 34:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[10]);
			break;

		case 20:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[23]);
			break;

		case 21:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[5]);
			break;

		case 24:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[13]);
			break;

		case 25:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[14]);
			break;

		case 26:
		case 28:
		case 37:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[15]);
			break;

		case 30:
		case 31:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[16]);
			break;

		case 36:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[17]);
			break;

		case 39:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[18]);
			break;

		case 40:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[19]);
			break;

		case 41:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[20]);
			break;

		case 43:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[21]);
			break;

		case 44:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[22]);
			break;

		// Any other index leaves whatever texture was bound last.
		default:
			break;
		}

		// Each sprite's transform is rebuilt from identity, so nothing carries over from the
		// previous sprite.
		gl.glLoadIdentity();

		// prepare background ambient lit quad
		if (perspective) {
			// The offsets trade axes in this mode: landscape sprite 2 at (-0.5375, 0.6375) with
			// xShift 0 and scale 1 is translated to (-0.6375, 0.5375).
			float yPerspective = -offsetY[spriteIndex] + xShift;
			float xPerspective = -offsetX[spriteIndex];

			float zRotation = .5625f * zShift;

			gl.glTranslatef((0f + yPerspective) * sprites[spriteIndex].scale,
					(0f + xPerspective) * sprites[spriteIndex].scale,
					(0f + zRotation) * sprites[spriteIndex].scale);

			// offset relative to the texture width of sprite 2
			if (spriteIndex != 43
					&& spriteIndex != 44) {
				// Offset in both x and y grows as the sprite's texture gets narrower than sprite
				// 2's: 256 over 128 gives 2 * 0.05 = 0.1, while 43 and 44 use a fixed 0.01.
				float ratio = ((float) sprites[2].width / sprites[spriteIndex].width)
						*.05f;
				gl.glTranslatef(ratio, ratio, 0);
			}
			else
				gl.glTranslatef(.01f, .01f, 0);

			// Three paths follow: sprite 39 with its timed swing, the ordinary rotate-and-flip for
			// all others except 36 and 37, and the orbit for 36 and 37.
			if (spriteIndex != 37 && spriteIndex != 36) {
				if (spriteIndex == 39) {
					gl.glRotatef(angles[spriteIndex], 0, 0, 1);
					gl.glRotatef(180, 1, 1, 0);
					// The value passed to animate rises with millis up to 499 and then falls from
					// 500 back toward 1, peaking at mid-second.
					if (timed && !paused) {
						if (millis < 500)
							LockerLogger.animate(millis, 800f, .2f, gl, 1f);
						else
							LockerLogger.animate(1000 - millis, 800f, .2f, gl, 1f);

					} else if (timed && paused) {
						// In each third of a second the passed value runs up or down within about
						// 0 to 333; even seconds start at 0 rising, odd seconds start at 333
						// falling.
						if (seconds % 2 == 0) {
							if (millis <= 333)
								LockerLogger.animate(millis, 400f, .2f, gl, 1f);
							else if (millis <= 667)
								LockerLogger.animate(667 - millis, 400f, .2f, gl, 1f);
							else if (millis <= 1000)
								LockerLogger.animate(millis - 667, 400f, .2f, gl, 1f);
						} else {
							if (millis <= 333)
								LockerLogger.animate(333 - millis, 400f, .2f, gl, 1f);
							else if (millis <= 667)
								LockerLogger.animate(millis - 333, 400f, .2f, gl, 1f);
							else if (millis <= 1000)
								LockerLogger.animate(1000 - millis, 400f, .2f, gl, 1f);
						}
					} else if (!timed) {
						// Rises over an even second and falls over the next odd one, so one
						// up-and-down cycle spans two seconds.
						if (seconds % 2 == 0)
							LockerLogger.animate(millis, 1600f, .2f, gl, 1f);
						else
							LockerLogger.animate(1000 - millis, 1600f, .2f, gl, 1f);
					}
					// Color is black at half alpha regardless of setColor; updateAndDraw is the
					// path that uses the sprite's own RGB.
					gl.glColor4f(0f, 0f, 0f, .5f);
					sprites[spriteIndex].draw(gl);
					return;
				}

				// Sprite 0 is turned a further 60 degrees after its angle, so angles[0] is
				// measured from that shifted base.
				if (spriteIndex != 41 && spriteIndex != 43 && spriteIndex != 44) {
					gl.glRotatef(angles[spriteIndex], 0, 0, 1);

					if (spriteIndex == 0) {
						gl.glRotatef(60, 0, 0, 1);
					}
				} else if (spriteIndex == 41) {
					// 41, 43 and 44 pivot around a point away from their own center: rotate by the
					// angle, move out along the rotated y axis by 1.475, 0.35 or 0.51, then turn
					// -90 degrees.
					gl.glRotatef(angles[spriteIndex], 0, 0, 1);
					gl.glTranslatef(0, 1.475f, 0);
					gl.glRotatef(-90, 0, 0, 1);
				} else if (spriteIndex == 43) {
					gl.glRotatef(angles[spriteIndex], 0, 0, 1);
					gl.glTranslatef(0, .35f, 0);
					gl.glRotatef(-90, 0, 0, 1);
				} else {
					gl.glRotatef(angles[spriteIndex], 0, 0, 1);
					gl.glTranslatef(0, .51f, 0);
					gl.glRotatef(-90, 0, 0, 1);
				}

				// A 180-degree turn about the x = y axis swaps x and y and negates z, mapping (1,
				// 0, 0) to (0, 1, 0).
				gl.glRotatef(180, 1, 1, 0);
				// Sprite 27 gets its full transform but is never drawn on this path.
				if (spriteIndex != 27) {
					gl.glColor4f(0f, 0f, 0f, .5f);
					sprites[spriteIndex].draw(gl);
				}
				return;
			}

			// sprites 36 and 37 orbit with the rotation of sprite 41
			gl.glPushMatrix();
			// Rotating by angles[41] before translating puts 36 and 37 on a circle that turns with
			// sprite 41, 1.65 units out for 36 and 3.25 for 37.
			gl.glRotatef(90 + angles[41], 0, 0, 1);

			if (spriteIndex == 37) {
				gl.glTranslatef(3.25f, 0, 0);
				gl.glPushMatrix();
				// glRotatef normalizes its axis, so (0, 0, 3.25) is simply the z axis and the
				// sprite spins in place by its own angle at the orbit point.
				gl.glRotatef(angles[spriteIndex], 0, 0, 3.25f);
			} else {
				gl.glTranslatef(1.65f, 0, 0);
				gl.glPushMatrix();
				gl.glRotatef(angles[spriteIndex], 0, 0, 1.65f);
			}

			// Three pushes in this branch are matched by the three pops below; removing one side
			// unbalances the matrix stack for later draws.
			gl.glPushMatrix();
			gl.glRotatef(180, 1, 1, 0);
			gl.glColor4f(0f, 0f, 0f, .5f);
			sprites[spriteIndex].draw(gl);

			gl.glPopMatrix();
			gl.glPopMatrix();
			gl.glPopMatrix();
		} else {
			// prepare face lit quad
			gl.glTranslatef(((0f + offsetX[spriteIndex]) + xShift)
					* sprites[spriteIndex].scale,
					((0f + offsetY[spriteIndex]) + 0)
							* sprites[spriteIndex].scale,
					((0f + zShift) + 0) * sprites[spriteIndex].scale);

			// offset relative to the texture width of sprite 2
			if (spriteIndex != 43
					&& spriteIndex != 44) {
				float ratio = ((float) sprites[2].width / sprites[spriteIndex].width)
						* .05f;
				gl.glTranslatef(ratio, ratio, 0);
			}
			else
				gl.glTranslatef(.01f, .01f, 0);

			if (spriteIndex != 37 && spriteIndex != 36) {
				// Unlike the perspective path, sprite 39 here does not return early but reaches
				// the end of the method through the else chain.
				if (spriteIndex == 39) {
					gl.glRotatef(angles[spriteIndex], 0, 0, 1);
					gl.glRotatef(180, 1, 1, 0);
					if (timed && !paused) {
						if (millis < 500)
							LockerLogger.animate(millis, 800f, .2f, gl, 1f);
						else
							LockerLogger.animate(1000 - millis, 800f, .2f, gl, 1f);

					} else if (timed && paused) {
						if (seconds % 2 == 0) {
							if (millis <= 333)
								LockerLogger.animate(millis, 400f, .2f, gl, 1f);
							else if (millis <= 667)
								LockerLogger.animate(667 - millis, 400f, .2f, gl, 1f);
							else if (millis <= 1000)
								LockerLogger.animate(millis - 667, 400f, .2f, gl, 1f);
						} else {
							if (millis <= 333)
								LockerLogger.animate(333 - millis, 400f, .2f, gl, 1f);
							else if (millis <= 667)
								LockerLogger.animate(millis - 333, 400f, .2f, gl, 1f);
							else if (millis <= 1000)
								LockerLogger.animate(1000 - millis, 400f, .2f, gl, 1f);
						}
					} else if (!timed) {
						if (seconds % 2 == 0)
							LockerLogger.animate(millis, 1600f, .2f, gl, 1f);
						else
							LockerLogger.animate(1000 - millis, 1600f, .2f, gl, 1f);
					}
					gl.glColor4f(0f, 0f, 0f, .5f);
					sprites[spriteIndex].draw(gl);
				} else {
					if (spriteIndex != 41 && spriteIndex != 43 && spriteIndex != 44) {
						gl.glRotatef(angles[spriteIndex], 0, 0, 1);

						if (spriteIndex == 0) {
							gl.glRotatef(60, 0, 0, 1);
						}
					} else if (spriteIndex == 41) {
						gl.glRotatef(angles[spriteIndex], 0, 0, 1);
						gl.glTranslatef(0, 1.475f, 0);
						gl.glRotatef(-90, 0, 0, 1);
					} else if (spriteIndex == 43) {
						gl.glRotatef(angles[spriteIndex], 0, 0, 1);
						gl.glTranslatef(0, .35f, 0);
						gl.glRotatef(-90, 0, 0, 1);
					} else {
						gl.glRotatef(angles[spriteIndex], 0, 0, 1);
						gl.glTranslatef(0, .51f, 0);
						gl.glRotatef(-90, 0, 0, 1);
					}

					gl.glRotatef(180, 1, 1, 0);
					if (spriteIndex != 27) {
						gl.glColor4f(0f, 0f, 0f, .5f);
						sprites[spriteIndex].draw(gl);
					}
				}
			} else {
				// sprites 36 and 37 orbit with the rotation of sprite 41
				gl.glPushMatrix();
				gl.glRotatef(90 + angles[41], 0, 0, 1);

				if (spriteIndex == 37) {
					gl.glTranslatef(3.25f, 0, 0);
					gl.glPushMatrix();
					gl.glRotatef(angles[spriteIndex], 0, 0, 3.25f);
				} else {
					gl.glTranslatef(1.65f, 0, 0);
					gl.glPushMatrix();
					gl.glRotatef(angles[spriteIndex], 0, 0, 1.65f);
				}

				gl.glPushMatrix();
				gl.glRotatef(180, 1, 1, 0);
				gl.glColor4f(0f, 0f, 0f, .5f);
				sprites[spriteIndex].draw(gl);

				gl.glPopMatrix();
				gl.glPopMatrix();
				gl.glPopMatrix();
			}
		}
	}

	/**
	 * Samples the clock, recomputes angles from it when realTime is set, binds the sprite's
	 * texture and draws the sprite in its setColor RGB. Every call creates a new Calendar, so
	 * sprites drawn in one frame can see slightly different times.
	 */
	public final void updateAndDraw(GL10 gl, boolean perspective, int spriteIndex) {
		// Calendar.getInstance returns a new calendar set to the current time in the default zone.
		calendar = Calendar.getInstance();

		// for animation
		millis = calendar.get(Calendar.MILLISECOND);
		seconds = calendar.get(Calendar.SECOND);

        //分
		minutes = calendar.get(Calendar.MINUTE);
        // Calendar.HOUR runs 0 to 11, so hours / 12 * 360 covers one full turn per half day.
        hours = calendar.get(Calendar.HOUR);

		// needed to check if the day is a multiple of 3
        //日付
		dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

		// Used only to choose between formulas for angles[3] before and after noon.
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

		// if real-time mode, set drawn angles to actual hour, minute, and second
		if (realTime) {
			// update angles based on current time
			float hour = ((hours / 12f) * 360);
			float minuteFraction = minutes / 60f;
			float secondFraction = seconds / 60f;
			float millisValue = millis;

			// Hour hand in degrees, negated so it turns clockwise: at 3:30:00.000 it is -(90 + 15)
			// = -105.
			float hourHand = (millisValue / 60f * 30f / 60f / 1000f
					+ (secondFraction * 30f / 60f + (minuteFraction * 30f + hour))) * -1f;
			angles[1] = hourHand;

			float millisFraction = millisValue / 1000f;
			// The multiply and divide by 360 cancel, so this is just the fraction of the second, 0
			// to 0.999.
			float millisTurn = millisFraction * 360f / 360f;
			float secondDegrees = secondFraction * 360f;
			// Minute hand moves 0.1 degree per second: at 15:30 past it is -(3 + 90) = -93.
			float minuteHand = (secondDegrees / 360f * 6f
					+ (0.1f * millisTurn + minuteFraction * 360f)) * -1f;
			angles[29] = minuteHand;

			// Second hand moves 6 degrees per second plus the millisecond fraction; at 10.5 s this
			// is 63, so secondHand is -(63 + 12.5) = -75.5.
			float secondAngle = millisTurn * 6f + secondDegrees;
			float secondHand = (secondAngle + 12.5f) * -1f;
			angles[21] = secondHand;

			// Sprites 7 and 8 turn nine times faster than the second hand, so at -75.5 they sit at
			// -679.5.
			float secondHandFast = 9f * secondHand;
			angles[8] = secondHandFast;
			angles[7] = secondHandFast;

			// Sprites 10, 11 and 15 turn six times as fast as the second hand, with a small fixed
			// spread between them that differs per orientation.
			if (landscape) {
				float ring = secondHand * 6f + 3f;
				angles[15] = ring;
				angles[10] = ring;
				angles[11] = ring + 6f;
			} else {
				angles[15] = secondHand * 6f;
				angles[10] = angles[15] + 3f;
				angles[11] = angles[10];
			}

			// the ring is mirrored on every other minute
			if (minutes % 2 == 0) {
				// At the top of a minute secondHand is -12.5, so on an even minute angles[20] is
				// 21.75 and 14 and 18 are 18.75; on an odd minute 20 starts at -158.25, 180
				// degrees away.
				angles[20] = 3f - 1.5f * secondHand;
				angles[14] = angles[20] - 3f;
				angles[18] = angles[14];
				angles[12] = -secondHand / 2f;
				angles[17] = angles[12];
			} else {
				angles[20] = -177f - 1.5f * secondHand;
				angles[14] = angles[20] - 3f;
				angles[18] = angles[14];
				angles[12] = -180f - secondHand / 2f;
				angles[17] = angles[12];
			}

			// Sprite 9 runs twice as fast as 7 and 8 in the opposite direction, while 13 and 16
			// match them.
			angles[9] = secondHandFast * -2f;
			angles[13] = secondHandFast;
			angles[16] = secondHandFast;
			angles[19] = secondHand;
			// Sprites 22 to 25 and 6 turn at fixed multiples of the minute hand, with 25 mirroring
			// 22.
			angles[22] = 12f * minuteHand;
			angles[23] = minuteHand * -6f;
			angles[24] = 18f * minuteHand;
			angles[25] = angles[22] * -1f;
			angles[6] = minuteHand * 6f + 3f;

			// DAY_OF_YEAR is at least 1, so the remainder is always 0, 1 or 2 and angles[3] is set
			// on every pass.
			if (dayOfYear % 3 == 0) {
				if (hourOfDay < 12)
					angles[3] = hourHand / 3f * 2f;
				else
					angles[3] = StringUtils.divideScaleAdd(hourHand, 3f, 2f, 270f);
			} else if (dayOfYear % 3 == 1) {
				if (hourOfDay < 12)
					angles[3] = StringUtils.divideScaleAdd(hourHand, 3f, 2f, 120f);
				else
					angles[3] = hourHand / 3f * 2f;
			} else if (dayOfYear % 3 == 2) {
				if (hourOfDay < 12)
					angles[3] = StringUtils.divideScaleAdd(hourHand, 3f, 2f, 270f);
				else
					angles[3] = StringUtils.divideScaleAdd(hourHand, 3f, 2f, 120f);
			}

			// Sprite 4 turns twice the hour rate in the opposite sense, and sprite 5 three times
			// the second rate.
			angles[4] = hourHand * -2f;
			angles[5] = -3f * secondHand;

			// Like the day test, minutes % 3 picks one of three formulas, so angles[0] changes
			// formula each minute.
			if (minutes % 3 == 0) {
				angles[0] = minuteHand / 3f * -2f;
			} else if (minutes % 3 == 1) {
				angles[0] = StringUtils.divideScaleAdd(minuteHand, 3f, -2f, -120f);
			} else {
				angles[0] = StringUtils.divideScaleAdd(minuteHand, 3f, -2f, -240f);
			}

			// Copies tie 27 and 42 to 0, 2 and 28 to the hour hand, and 26 to 6.
			angles[27] = angles[0];
			angles[2] = hourHand;
			angles[26] = angles[6];
			angles[28] = hourHand;
			angles[30] = angles[20] * -6f;
			angles[31] = angles[30] - 33f;
			angles[32] = secondHand * 2f;
			angles[33] = angles[32];
			angles[34] = angles[5];

			// 35 turns opposite the second hand, 41 matches it, and 36 and 37 spin six times as
			// fast on their orbit.
			float reverseSecond = secondAngle * -1f;
			angles[35] = reverseSecond;
			angles[38] = 0f;
			angles[37] = 6f * reverseSecond;
			angles[36] = angles[37];

			// Sprite 39's angle swings with the same timing pattern as the animate value in the
			// draw methods.
			if (timed && !paused) {
				if (millis < 500) {
					angles[39] = StringUtils.divideScaleAdd(millisValue, 500f, 540f, -270f);
				} else {
					angles[39] = StringUtils.divideScaleAdd(millis - 500, 500f, -540f, 270f);
				}
			} else if (timed && paused) {
				if (seconds % 2 == 0) {
					if (millis <= 333)
						angles[39] = StringUtils.divideScaleAdd(millisValue, 333f, 540f, -270f);
					else if (millis <= 667)
						angles[39] = StringUtils.divideScaleAdd(667 - millis, 333f, -540f, 270f);
					else if (millis <= 1000)
						angles[39] = StringUtils.divideScaleAdd(1000 - millis, 333f, 540f, -270f);
				} else {
					if (millis <= 333)
						angles[39] = StringUtils.divideScaleAdd(667 - millis, 333f, -540f, 270f);
					else if (millis <= 667)
						angles[39] = StringUtils.divideScaleAdd(1000 - millis, 333f, 540f, -270f);
					else if (millis <= 1000)
						angles[39] = StringUtils.divideScaleAdd(667 - millis, 333f, -540f, 270f);
				}
			} else if (!timed) {
				if (seconds % 2 == 0) {
					// Sweeps -270 to 270 over an even second and back over an odd one; at millis
					// 250 of an even second this gives -135.
					angles[39] = millisFraction * 540f + -270f;
				} else {
					angles[39] = millisFraction * -540f + 270f;
				}
			}

			// 40 always follows 39, and 43 and 44 reuse the hour and minute hands.
			angles[40] = angles[39];
			angles[41] = reverseSecond;
			angles[43] = hourHand;
			angles[44] = minuteHand;
			angles[42] = angles[27];
		} else {
			// Not real-time: only the swing of 39 and 40 advances, in thirds of a second; millis
			// never reaches 1000, so the last test catches the rest.
			if (seconds % 2 == 0) {
				if (millis <= 333)
					angles[39] = StringUtils.divideScaleAdd(millis, 333f, 540f, -270f);
				else if (millis <= 667)
					angles[39] = StringUtils.divideScaleAdd(667 - millis, 333f, -540f, 270f);
				else if (millis <= 1000)
					angles[39] = StringUtils.divideScaleAdd(1000 - millis, 333f, 540f, -270f);
			} else {
				if (millis <= 333)
					angles[39] = StringUtils.divideScaleAdd(667 - millis, 333f, -540f, 270f);
				else if (millis <= 667)
					angles[39] = StringUtils.divideScaleAdd(1000 - millis, 333f, 540f, -270f);
				else if (millis <= 1000)
					angles[39] = StringUtils.divideScaleAdd(667 - millis, 333f, -540f, 270f);
			}
			angles[40] = angles[39];
		}

		// bind texture to sprite
		switch (spriteIndex) {
		// Same slot table as in draw; the two switches are separate and must be kept in step.
		case 0:
		case 1:
		case 27:
		case 32:
		case 42:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);
			break;

		case 2:
		case 33:
		case 38:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[1]);
			break;

		case 3:
		case 35:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[3]);
			break;

		case 4:
		case 5:
		case 19:
		case 29:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[4]);
			break;

		case 6:
		case 7:
		case 13:
		case 23:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[2]);
			break;

		case 8:
		case 16:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[7]);
			break;

		case 9:
		case 22:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[8]);
			break;

		case 10:
		case 11:
		case 15:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[6]);
			break;

		case 12:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[11]);
			break;

		case 14:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[9]);
			break;

		case 17:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[12]);
			break;

		case 18:
		case 34:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[10]);
			break;

		case 20:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[23]);
			break;

		case 21:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[5]);
			break;

		case 24:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[13]);
			break;

		case 25:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[14]);
			break;

		case 26:
		case 28:
		case 37:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[15]);
			break;

		case 30:
		case 31:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[16]);
			break;

		case 36:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[17]);
			break;

		case 39:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[18]);
			break;

		case 40:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[19]);
			break;

		case 41:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[20]);
			break;

		case 43:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[21]);
			break;

		case 44:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[22]);
			break;

		default:
			break;
		}

		boolean perspectiveDraw = perspective;

		// Starts from identity, as in draw; unlike draw, neither path below adds the texture-width
		// offset.
		gl.glLoadIdentity();

		if (perspectiveDraw) {
			// Same axis swap as in draw: y offset plus xShift feeds x, the negated x offset feeds
			// y, and depth is 0.5625 * zShift, each times the sprite's scale.
			float yPerspective = -offsetY[spriteIndex] + xShift;
			float xPerspective = -offsetX[spriteIndex];
			float zRotation = .5625f * zShift;

			// prepare background ambient lit quad
			gl.glTranslatef((0f + yPerspective) * sprites[spriteIndex].scale,
					(0f + xPerspective) * sprites[spriteIndex].scale,
					(0f + zRotation) * sprites[spriteIndex].scale);

			if (spriteIndex != 37 && spriteIndex != 36) {
				if (spriteIndex == 39) {
					gl.glRotatef(angles[spriteIndex], 0, 0, 1);
					gl.glRotatef(180, 1, 1, 0);
					if (timed && !paused) {
						if (millis < 500)
							LockerLogger.animate(millis, 800f, .2f, gl, 1f);
						else
							LockerLogger.animate(1000 - millis, 800f, .2f, gl, 1f);

					} else if (timed && paused) {
						if (seconds % 2 == 0) {
							if (millis <= 333)
								LockerLogger.animate(millis, 400f, .2f, gl, 1f);
							else if (millis <= 667)
								LockerLogger.animate(667 - millis, 400f, .2f, gl, 1f);
							else if (millis <= 1000)
								LockerLogger.animate(millis - 667, 400f, .2f, gl, 1f);
						} else {
							if (millis <= 333)
								LockerLogger.animate(333 - millis, 400f, .2f, gl, 1f);
							else if (millis <= 667)
								LockerLogger.animate(millis - 333, 400f, .2f, gl, 1f);
							else if (millis <= 1000)
								LockerLogger.animate(1000 - millis, 400f, .2f, gl, 1f);
						}
					} else if (!timed) {
						if (seconds % 2 == 0)
							LockerLogger.animate(millis, 1600f, .2f, gl, 1f);
						else
							LockerLogger.animate(1000 - millis, 1600f, .2f, gl, 1f);
					}
					// Full opacity with the sprite's setColor RGB mapped from 0–255 to 0–1.
					gl.glColor4f((float) sprites[spriteIndex].red / 0xff,
							(float) sprites[spriteIndex].green / 0xff,
							(float) sprites[spriteIndex].blue / 0xff, 1f);
					sprites[spriteIndex].draw(gl);
					return;
				}

				if (spriteIndex != 41 && spriteIndex != 43 && spriteIndex != 44) {
					gl.glRotatef(angles[spriteIndex], 0, 0, 1);

					if (spriteIndex == 0) {
						gl.glRotatef(60, 0, 0, 1);
					}
				} else if (spriteIndex == 41) {
					gl.glRotatef(angles[spriteIndex], 0, 0, 1);
					gl.glTranslatef(0, 1.475f, 0);
					gl.glRotatef(-90, 0, 0, 1);
				} else if (spriteIndex == 43) {
					gl.glRotatef(angles[spriteIndex], 0, 0, 1);
					gl.glTranslatef(0, .35f, 0);
					gl.glRotatef(-90, 0, 0, 1);
				} else {
					gl.glRotatef(angles[spriteIndex], 0, 0, 1);
					gl.glTranslatef(0, .51f, 0);
					gl.glRotatef(-90, 0, 0, 1);
				}

				gl.glRotatef(180, 1, 1, 0);
                // As in draw, sprite 27 is transformed but skipped, so only 0 and 42 show the
                // shared angle.
                if (spriteIndex != 27) {
                    gl.glColor4f((float) sprites[spriteIndex].red / 0xff,
                            (float) sprites[spriteIndex].green / 0xff,
                            (float) sprites[spriteIndex].blue / 0xff, 1f);
                    sprites[spriteIndex].draw(gl);
                }
				return;
			}

			// sprites 36 and 37 orbit with the rotation of sprite 41
			gl.glPushMatrix();
			// Same orbit as in draw: rotate by 90 plus angles[41], move out 1.65 or 3.25, spin,
			// flip, draw and pop all three levels.
			gl.glRotatef(90 + angles[41], 0, 0, 1);

			if (spriteIndex == 37) {
				gl.glTranslatef(3.25f, 0, 0);
				gl.glPushMatrix();
				gl.glRotatef(angles[spriteIndex], 0, 0, 3.25f);
			} else {
				gl.glTranslatef(1.65f, 0, 0);
				gl.glPushMatrix();
				gl.glRotatef(angles[spriteIndex], 0, 0, 1.65f);
			}

			gl.glPushMatrix();
			gl.glRotatef(180, 1, 1, 0);
			gl.glColor4f((float) sprites[spriteIndex].red / 0xff,
					(float) sprites[spriteIndex].green / 0xff,
					(float) sprites[spriteIndex].blue / 0xff, 1f);
			sprites[spriteIndex].draw(gl);

			gl.glPopMatrix();
			gl.glPopMatrix();
			gl.glPopMatrix();
		} else {
			// prepare hand lit quad
			gl.glTranslatef(((0f + offsetX[spriteIndex]) + xShift)
					* sprites[spriteIndex].scale,
					((0f + offsetY[spriteIndex]) + 0)
							* sprites[spriteIndex].scale,
					((0f + zShift) + 0) * sprites[spriteIndex].scale);

			// Non-perspective drawing places the sprite at its raw offsets plus xShift, with
			// zShift as depth.
			if (spriteIndex != 37 && spriteIndex != 36) {
				if (spriteIndex == 39) {
					gl.glRotatef(angles[spriteIndex], 0, 0, 1);
					gl.glRotatef(180, 1, 1, 0);
					if (timed && !paused) {
						if (millis < 500)
							LockerLogger.animate(millis, 800f, .2f, gl, 1f);
						else
							LockerLogger.animate(1000 - millis, 800f, .2f, gl, 1f);

					} else if (timed && paused) {
						if (seconds % 2 == 0) {
							if (millis <= 333)
								LockerLogger.animate(millis, 400f, .2f, gl, 1f);
							else if (millis <= 667)
								LockerLogger.animate(667 - millis, 400f, .2f, gl, 1f);
							else if (millis <= 1000)
								LockerLogger.animate(millis - 667, 400f, .2f, gl, 1f);
						} else {
							if (millis <= 333)
								LockerLogger.animate(333 - millis, 400f, .2f, gl, 1f);
							else if (millis <= 667)
								LockerLogger.animate(millis - 333, 400f, .2f, gl, 1f);
							else if (millis <= 1000)
								LockerLogger.animate(1000 - millis, 400f, .2f, gl, 1f);
						}
					} else if (!timed) {
						if (seconds % 2 == 0)
							LockerLogger.animate(millis, 1600f, .2f, gl, 1f);
						else
							LockerLogger.animate(1000 - millis, 1600f, .2f, gl, 1f);
					}
					// Only sprite 39 on this path is drawn at half alpha; every other sprite here
					// uses alpha 1.
					gl.glColor4f((float) sprites[spriteIndex].red / 0xff,
							(float) sprites[spriteIndex].green / 0xff,
							(float) sprites[spriteIndex].blue / 0xff, 0.5f);
					sprites[spriteIndex].draw(gl);
				} else {
					if (spriteIndex != 41 && spriteIndex != 43 && spriteIndex != 44) {
						gl.glRotatef(angles[spriteIndex], 0, 0, 1);

						if (spriteIndex == 0)
							gl.glRotatef(60, 0, 0, 1);
					} else if (spriteIndex == 41) {
						gl.glRotatef(angles[spriteIndex], 0, 0, 1);
						gl.glTranslatef(0, 1.475f, 0);
						gl.glRotatef(-90, 0, 0, 1);
					} else if (spriteIndex == 43) {
						gl.glRotatef(angles[spriteIndex], 0, 0, 1);
						gl.glTranslatef(0, .35f, 0);
						gl.glRotatef(-90, 0, 0, 1);
					} else {
						gl.glRotatef(angles[spriteIndex], 0, 0, 1);
						gl.glTranslatef(0, .51f, 0);
						gl.glRotatef(-90, 0, 0, 1);
					}

					gl.glRotatef(180, 1, 1, 0);
					if (spriteIndex != 27) {
						gl.glColor4f((float) sprites[spriteIndex].red / 0xff,
								(float) sprites[spriteIndex].green / 0xff,
								(float) sprites[spriteIndex].blue / 0xff, 1f);
						sprites[spriteIndex].draw(gl);
					}
				}
			} else {
				// sprites 36 and 37 orbit with the rotation of sprite 41
				gl.glPushMatrix();
				gl.glRotatef(90 + angles[41], 0, 0, 1);

				if (spriteIndex == 37) {
					gl.glTranslatef(3.25f, 0, 0);
					gl.glPushMatrix();
					gl.glRotatef(angles[spriteIndex], 0, 0, 3.25f);
				} else {
					gl.glTranslatef(1.65f, 0, 0);
					gl.glPushMatrix();
					gl.glRotatef(angles[spriteIndex], 0, 0, 1.65f);
				}

				gl.glPushMatrix();
				gl.glRotatef(180, 1, 1, 0);
				// Orbiting sprites 36 and 37 use their own RGB at full alpha, as in the
				// perspective branch.
				gl.glColor4f((float) sprites[spriteIndex].red / 0xff, (float) sprites[spriteIndex].green / 0xff, (float) sprites[spriteIndex].blue / 0xff, 1f);
				sprites[spriteIndex].draw(gl);

				gl.glPopMatrix();
				gl.glPopMatrix();
				gl.glPopMatrix();
			}
		}
	}

}
