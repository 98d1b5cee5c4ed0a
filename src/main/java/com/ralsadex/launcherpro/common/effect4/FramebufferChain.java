package com.ralsadex.launcherpro.common.effect4;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.graphics.GLFramebuffer;
import com.selnorex.engine.graphics.GLShaderWrapper;
import com.selnorex.engine.graphics.RenderContext;
import com.selnorex.engine.graphics.Renderable;
import com.selnorex.engine.graphics.TextureListener;
import com.selnorex.engine.graphics.TextureManager;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;

import java.nio.IntBuffer;
import java.util.LinkedList;

/**
 * Manages a linked list of effects and applies them to the provided drawable using a chain of framebuffer objects
 * (FBOs). Two framebuffers are alternated between the effects of the chain.
 */
public class FramebufferChain implements TextureListener {
	
	/**
	 * Full-size buffers. The base drawable always goes to pong; effect i then writes to ping when
	 * i is even and pong when odd, reading the previous buffer.
	 */
	private final GLFramebuffer pingBuffer;
	private final GLFramebuffer pongBuffer;
	/**
	 * Created lazily at the scaled size of the first FilterBase pass. They are never resized if a
	 * later filter uses another scale.
	 */
	private GLFramebuffer scratchBufferA;
	private GLFramebuffer scratchBufferB;
	private GLFramebuffer scratchBufferC;
	private GLFramebuffer activeBuffer;
	private final LinkedList<ShaderEffectWrapper> effects;
	private boolean dirty = true;
	/**
	 * Set before each FilterBase pass, so renderScaled runs its passes for every filter on each
	 * dirty render.
	 */
	private boolean needsEffect = true;
	protected int width = 0;
	protected int height = 0;
	private int alpha = 0xFF;
	private boolean captured = false;
	private Rect bounds;
	private int offsetX, offsetY;
	private boolean effectApplied = false;

	/**
	 * Creates a chain of the given size.
	 *
	 * @param width the width
	 * @param height the height
	 */
	public FramebufferChain(int width, int height) {
		this.width = width;
		this.height = height;
		this.bounds = new Rect(0, 0, width, height);
		this.effects = new LinkedList<ShaderEffectWrapper>();
		this.pingBuffer = new GLFramebuffer(width, height, true, 0, 0, false);
		this.pingBuffer.register();
		this.pongBuffer = new GLFramebuffer(width, height, true, 0, 0, false);
		this.pongBuffer.register();
		// Texture loss arrives through onTextureInvalidate, which forces a full re-render and
		// allows another capture.
		TextureManager.getInstance().registerTextureListener(this);
	}

	@Override
	public void onTextureInvalidate() {
		invalidate();
		captured = false;
	}

	/**
	 * Releases the effects and the framebuffers.
	 */
	public void release() {
		this.clearEffects();

		if (this.pingBuffer != null) {
			this.pingBuffer.unregister();
			this.pingBuffer.clear();
		}
		if (this.pongBuffer != null) {
			this.pongBuffer.unregister();
			this.pongBuffer.clear();
		}
		if (this.scratchBufferA != null) {
			this.scratchBufferA.unregister();
			this.scratchBufferA.clear();
		}
		if (this.scratchBufferB != null) {
			this.scratchBufferB.unregister();
			this.scratchBufferB.clear();
		}
		if (this.scratchBufferC != null) {
			this.scratchBufferC.unregister();
			this.scratchBufferC.clear();
		}

		TextureManager.getInstance().unRegisterTextureListener(this);
	}

	/**
	 * Adds an effect to be part of the chain.
	 * 
	 * @param brush
	 *            the brush
	 */
	public void addEffect(ShaderEffectWrapper brush) {
		// A GaussianBlur is put at the front, so it runs first on the base drawable; the most
		// recently added blur runs first. Other effects keep insertion order.
		brush.register();
		if (brush instanceof GaussianBlur) {
			this.effects.addFirst(brush);
		} else {
			this.effects.addLast(brush);
		}
		markDirty();
	}

	/**
	 * Adds a list of effects to be part of the chain.
	 * 
	 * @param list
	 *            the list
	 */
	public void addEffects(LinkedList<ShaderEffectWrapper> list) {
		for (int i = 0; i < list.size(); i++) {
			addEffect(list.get(i));
		}
		markDirty();
	}

	/**
	 * Removes an effect from the chain.
	 * 
	 * @param brush
	 *            the brush
	 */
	public void removeEffect(ShaderEffectWrapper brush) {
		brush.unregister();
		effects.remove(brush);
		markDirty();
	}

	/**
	 * Clears all of the effects from the chain.
	 */
	public void clearEffects() {
		while (effects.size() > 0) {
			effects.removeFirst().unregister();
		}
		// Alpha is reset to opaque along with the effects.
		alpha = 0xFF;
		activeBuffer = null;
	}
	
	/**
	 * Checks for effects.
	 * 
	 * @return true, if the chain has effects
	 */
	public boolean hasEffects() {
		return effects.size() > 0;
	}

	/**
	 * Sets the alpha.
	 * 
	 * @param alpha
	 *            the new alpha
	 */
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	/**
	 * Gets the alpha.
	 * 
	 * @return the alpha
	 */
	public int getAlpha() {
		return alpha;
	}

	/**
	 * Gets the width.
	 * 
	 * @return the width
	 */
	public int getWidth() {
		return this.width;
	}

	/**
	 * Gets the height.
	 * 
	 * @return the height
	 */
	public int getHeight() {
		return this.height;
	}
	
	/**
	 * Forces the chain to be invalidated and re-rendered.
	 */
	public void markDirty() {
		dirty = true;
		activeBuffer = null;
	}

	/**
	 * Invalidates the effect and forces the chain to be re-rendered.
	 */
	public void invalidate() {
		markDirty();
		needsEffect = true;
		effectApplied = false;
	}
	
	/**
	 * Sets the clip rectangle used when rendering the base drawable.
	 * 
	 * @param bounds
	 *            the bounds
	 */
	public void setBounds(Rect bounds) {
		this.bounds.set(bounds);
	}
	
	/**
	 * Sets the bounds coords.
	 * 
	 * @param left
	 *            the left
	 * @param top
	 *            the top
	 * @param right
	 *            the right
	 * @param bottom
	 *            the bottom
	 */
	public void setBoundsCoords(int left, int top, int right, int bottom) {
		this.bounds.set(left, top, right, bottom);
	}
	
	/**
	 * Sets the offset.
	 * 
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 */
	public void setOffset(int x, int y) {
		this.offsetX = x;
		this.offsetY = y;
	}
	
	/**
	 * Checks if is effect applied.
	 * 
	 * @return true, if is effect applied
	 */
	public boolean isEffectApplied() {
		return effectApplied;
	}
	
	/**
	 * Renders all of the effects in the chain and returns the final drawable. This is the drawable of the last
	 * framebuffer rendered, or the given drawable when no framebuffer has been rendered.
	 * 
	 * @param canvas
	 *            A {@link GLCanvas}.
	 * @param drawable
	 *            The raw drawable to which effects will be applied.
	 * @return A {@link GLDrawable}.
	 */
	public GLDrawable renderChain(GLCanvas canvas, GLDrawable drawable) {
		
		// Save drawable bounds
		Rect bounds = new Rect(drawable.getBounds());

		// The buffers are redrawn only when dirty; otherwise the content of activeBuffer from an
		// earlier call is reused.
		if (dirty) {
			// Render the base drawable into the pong buffer
			dirty = false;
			activeBuffer = pongBuffer;
			activeBuffer.bind(canvas);
			activeBuffer.setClearColorOnBind(Color.TRANSPARENT);
			canvas.save();
			canvas.reset();
			canvas.clipRect(this.bounds);
			// clipRect uses this.bounds before the translate. The translate then moves the region
			// at (offsetX, offsetY) to the buffer origin.
			canvas.translate(-offsetX, -offsetY);
			// This overwrites the drawable's bounds; they are restored after the draw, and the copy
			// taken on entry supplies left/top at the end.
			drawable.setBounds(0, 0, bounds.width(), bounds.height());
			// Drawn opaque into the buffer; the chain alpha is applied once on the final drawable.
			drawable.setAlpha(0xFF);
			drawable.draw(canvas);
			drawable.setBounds(bounds);
			canvas.restore();
			activeBuffer.unbind(canvas);
			
			// The new drawable source for the chain is now the pong buffer
			drawable = activeBuffer.getDrawable();
			
			// Render each effect in the chain, alternating the ping and pong buffers
			int numEffects = effects.size();
			for (int i = 0; i < numEffects; i++) {
				
				// Flip between buffers
				if (i % 2 == 0) {
					activeBuffer = pingBuffer;
				} else {
					activeBuffer = pongBuffer;
				}
				
				activeBuffer.bind(canvas);
				activeBuffer.setClearColorOnBind(Color.TRANSPARENT);
				canvas.save();
				canvas.reset();
				ShaderEffectWrapper brush = effects.get(i);
				if (brush instanceof FilterBase) {
					// The scaled result from scratchBufferC is drawn into the active buffer.
					needsEffect = true;
					drawable = renderScaled(canvas, drawable, (FilterBase) brush);
					drawable.draw(canvas);
				} else {
					// Offset receives the source size and size receives the viewport size. The
					// drawable's own shader wrapper is restored after the draw, so the caller's
					// drawable is not left using the effect.
					brush.setOffset(drawable.getBounds().width(), drawable.getBounds().height());
					brush.setSize(canvas.getViewportWidth(), canvas.getViewportHeight());
					GLShaderWrapper wrapper = drawable.getShaderWrapper();
					drawable.setShaderWrapper(brush);
					drawable.draw(canvas);
					drawable.setShaderWrapper(wrapper);
				}
				canvas.restore();
				activeBuffer.unbind(canvas);
				
				// The new drawable source for the chain is now the active buffer
				drawable = activeBuffer.getDrawable();
			}
		}
		
		// Renders the chain using the final buffer
		if (activeBuffer != null) {
			drawable = activeBuffer.getDrawable();
		}
		drawable.setAlpha(alpha);
		// The final size is the chain's width and height, not the drawable's, anchored at the
		// drawable's original left/top.
		drawable.setBounds(bounds.left, bounds.top, bounds.left + width, bounds.top + height);
		
		// Return the final drawable
		return drawable;
	}
	
	private GLDrawable renderScaled(GLCanvas canvas, GLDrawable drawable, FilterBase wrapper) {
		if (needsEffect) {
			needsEffect = false;
			effectApplied = true;
			float sx = width;
			float sy = height;
			// The scaled size is rounded up, e.g. width 720 at scale 0.25 gives 180. Any positive
			// scale yields at least 1.
			int x = (int) Math.ceil(wrapper.getScale() * sx);
			int y = (int) Math.ceil(wrapper.getScale() * sy);
			
			if (scratchBufferA == null) {
				scratchBufferA = new GLFramebuffer(x, y, true, 0, 0, false);
				scratchBufferA.register();
			}
			canvas.save();
			canvas.reset();
			scratchBufferA.bind(canvas);
			scratchBufferA.setClearColorOnBind(Color.TRANSPARENT);
			// Shrinks the full-size source into the x by y buffer.
			canvas.scale(x / sx, y / sy);
			drawable.draw(canvas);
			scratchBufferA.unbind(canvas);
			canvas.restore();
			
			wrapper.setOffset(x, y);
			
			if (scratchBufferB == null) {
				scratchBufferB = new GLFramebuffer(x, y, true, 0, 0, false);
				scratchBufferB.register();
			}
			canvas.save();
			canvas.reset();
			scratchBufferB.bind(canvas);
			scratchBufferB.setClearColorOnBind(Color.TRANSPARENT);
			// The same filter runs twice, A into B and then B into C. Its offset is the scaled
			// size set above.
			GLDrawable d = scratchBufferA.getDrawable();
			d.setShaderWrapper(wrapper);
			d.draw(canvas);
			d.setShaderWrapper(null);
			scratchBufferB.unbind(canvas);
			canvas.restore();
			
			if (scratchBufferC == null) {
				scratchBufferC = new GLFramebuffer(x, y, true, 0, 0, false);
				scratchBufferC.register();
			}
			canvas.save();
			canvas.reset();
			scratchBufferC.bind(canvas);
			scratchBufferC.setClearColorOnBind(Color.TRANSPARENT);
			d = scratchBufferB.getDrawable();
			d.setShaderWrapper(wrapper);
			d.draw(canvas);
			d.setShaderWrapper(null);
			scratchBufferC.unbind(canvas);
			canvas.restore();
		}
		// When needsEffect is false, the earlier C result is returned even if the source changed.
		if (scratchBufferC != null) {
			drawable = scratchBufferC.getDrawable();
		}
		drawable.setBounds(0, 0, width, height);
		return drawable;
	}
	
	public static interface BitmapCallback {
		public void onBitmapReady(Bitmap bitmap);
	}
	
	/**
	 * Extracts the bitmap data out of the currently rendered chain.
	 * 
	 * @param canvas
	 *            A {@link GLCanvas}.
	 */
	public void captureBitmap(GLCanvas canvas, GLDrawable drawable, BitmapCallback callback) {
		// captured blocks overlapping captures. It is cleared on the worker thread after the
		// bitmap is posted, or by onTextureInvalidate. The temporary framebuffer is never
		// registered.
		if (!captured) {
			captured = true;
			GLFramebuffer framebuffer = new GLFramebuffer(width, height, true, 0, 0, false);
			framebuffer.bind(canvas);
			framebuffer.setClearColorOnBind(Color.TRANSPARENT);
			canvas.save();
			canvas.reset();
			GLDrawable rendered = renderChain(canvas, drawable);
			rendered.draw(canvas);
			canvas.restore();
			// Queued between the draw and the unbind, so glReadPixels reads this framebuffer's
			// content.
			canvas.addRenderable(new ReadPixelsRenderable(callback), RenderContext.acquire());
			framebuffer.unbind(canvas);
			framebuffer.clear();
		}
	}

	private class ReadPixelsRenderable implements Renderable {
		
		private static final int MESSAGE_WHAT = -16776961;
		
		/**
		 * The no-argument Handler uses the Looper of the thread that creates this object, i.e. the
		 * one calling captureBitmap. That thread must have a Looper, and the callback runs there.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MESSAGE_WHAT && callback != null) {
					callback.onBitmapReady((Bitmap) msg.obj);
				}
			}
		};
		
		private BitmapCallback callback = null;
		
		ReadPixelsRenderable(BitmapCallback callback) {
			this.callback = callback;
		}
		
		@Override
		public void run(long time, RenderContext rc) {
			// grab the pixel data from GPU
			final IntBuffer source = IntBuffer.allocate(width * height);
			final IntBuffer target = IntBuffer.allocate(width * height);
			// GL returns rows bottom-up. With height 4, source row 0 becomes target row 3, giving
			// the top-down order a Bitmap expects.
			GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, source);
			Log.d("pixels", "bitmap convert");
			
			// The flip and the Bitmap creation run off the render thread; only the result comes
			// back through the handler.
			TaskRunner.execute(new Runnable() {
				@Override
				public void run() {
					// flip vertically
					for (int y = 0; y < height; ++y) {
						for (int x = 0; x < width; ++x) {
							target.put((height - y - 1) * width + x, source.get(width * y + x));
						}
					}
					
					Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					bitmap.copyPixelsFromBuffer(target);
					Message msg = Message.obtain();
					msg.obj = bitmap;
					msg.what = MESSAGE_WHAT;
					handler.sendMessage(msg);
					captured = false;
					Log.d("pixels", "bitmap convert complete");
				}
			});
		}
	}
}
