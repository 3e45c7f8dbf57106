/*
 * Test-only stand-in for the part of the host that Robolectric lacks: android.graphics.Movie has no
 * decoder behind its native calls there. This shadow decodes a GIF with the JDK's javax.imageio
 * (each frame and its delay) and implements only the members LiveWallpaper's engine calls.
 * Registered in src/test/resources/robolectric.properties.
 */
package com.evberex.wallpaper.talkingbirds.shadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import java.awt.image.BufferedImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.w3c.dom.NodeList;

@Implements(Movie.class)
public class ShadowMovie {
	private final List<Bitmap> frames = new ArrayList<>();
	/** The time, in ms from the start, at which each frame ends. */
	private final List<Integer> ends = new ArrayList<>();
	private int time;

	@Implementation
	protected static Movie decodeStream(InputStream is) {
		if (is == null)
			return null;
		try {
			ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
			reader.setInput(ImageIO.createImageInputStream(is));
			Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
			ShadowMovie shadow = Shadow.extract(movie);
			int end = 0;
			for (int i = 0; i < reader.getNumImages(true); i++) {
				BufferedImage image = reader.read(i);
				NodeList control = ((IIOMetadataNode) reader.getImageMetadata(i)
						.getAsTree("javax_imageio_gif_image_1.0"))
						.getElementsByTagName("GraphicControlExtension");
				// GIF delays are in hundredths of a second.
				if (control.getLength() > 0)
					end += 10 * Integer.parseInt(((IIOMetadataNode) control.item(0)).getAttribute("delayTime"));
				int w = image.getWidth();
				int h = image.getHeight();
				shadow.frames.add(Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h,
						Bitmap.Config.ARGB_8888));
				shadow.ends.add(end);
			}
			return shadow.frames.isEmpty() ? null : movie;
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	@Implementation
	protected int duration() {
		return ends.get(ends.size() - 1);
	}

	@Implementation
	protected int width() {
		return frames.get(0).getWidth();
	}

	@Implementation
	protected int height() {
		return frames.get(0).getHeight();
	}

	@Implementation
	protected boolean setTime(int relativeMilliseconds) {
		boolean changed = time != relativeMilliseconds;
		time = relativeMilliseconds;
		return changed;
	}

	/** Draws the frame that the set time falls in; past the end, the last frame. */
	@Implementation
	protected void draw(Canvas canvas, float x, float y) {
		int frame = 0;
		while (frame < ends.size() - 1 && time >= ends.get(frame))
			frame++;
		canvas.drawBitmap(frames.get(frame), x, y, null);
	}
}
