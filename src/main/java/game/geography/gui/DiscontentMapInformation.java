/*
 * Tints map squares red in proportion to the social unrest recorded on them. getImage adds up the
 * positive severities of a square's social events and caps the total at 1. It stores that total in
 * a field before handing this object, as a BufferedImageOp, to Pictures.filterImage. filter then
 * reads the stored severity, so the tint always follows the most recent getImage call. The inner
 * Filter class is an ImageConsumer that copies delivered pixels into a new BufferedImage.
 */
package game.geography.gui;

import game.gui.Pictures;
import game.interfaces.MapInformation;
import game.interfaces.Square;
import game.social.riots.SocialModelEvent;

import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.ImageConsumer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;
import java.util.Iterator;

public class DiscontentMapInformation implements
  MapInformation, BufferedImageOp {
  private float severity = 0.0f;

  public DiscontentMapInformation() {
  }
  
  /**
   * Events with zero or negative severity are ignored. With no positive severity, the terrain
   * image is returned unfiltered.
   */
  public Image getImage(Square square) {
    Image squareImage = square.getTerrainData().getImage();
    float dis = 0;

    Iterator i = square.getRiotData().getAllSocialEvents();
    while(i.hasNext()) {
      SocialModelEvent sme = (SocialModelEvent) i.next();
      
      float cand = sme.getSeverity();
      if (cand > 0)
        dis += cand;
    }
    severity = dis;
    if (severity > 1)
      severity = 1;
    if (severity == 0)
      return squareImage;
    
    return Pictures.filterImage(squareImage, this);
  }


  //++++ Filter +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
  public class Filter implements ImageConsumer {
    private ColorModel colorModel;
    private BufferedImage result;
    private WritableRaster raster;
    private int width, height;

    /**
     * Creates the image once, on the first pixel delivery, so setColorModel and setDimensions must
     * be called before any setPixels call.
     */
    private void initImage() {
      if (result == null) {
	WritableRaster newraster = 
	  colorModel.createCompatibleWritableRaster(width, height);

	result =
	  new BufferedImage(colorModel, newraster,
			    colorModel.isAlphaPremultiplied(),
			    null);
	raster = result.getRaster();
      }
    }
    
    public Filter() {
    }


    public void setDimensions(int width, int height) {
      this.width = width;
      this.height = height;
    }

    public void setProperties(Hashtable props) {
    }

    public void setColorModel(ColorModel model) {
      this.colorModel = model;
    }

    public void setHints(int flags) {
    }

    /**
     * These band positions describe the values array built below. They differ from the outer
     * class's constants with the same names.
     */
    private static final int ALPHA = 0;
    private static final int R = 1;
    private static final int G = 2;
    private static final int B = 3;
    public void setPixels(int x, int y, int w, int h,
			  ColorModel model,
			  byte[] pixels, int off, int scansize) {
      initImage();

      int pixel;
      int p = off;
      int values[];
      for(int iy = 0; iy < h; iy++) {
	for(int ix = 0; ix < w; ix++) {
	  pixel = (int)(pixels[p]) & 0xFF;
	  pixel = model.getRGB(pixel);
	  values = new int[4];
	  values[ALPHA] = pixel >> 24;
	  values[R] = (pixel >> 16) & 0xFF;
	  values[G] = (pixel >> 8) & 0xFF;
	  values[B] = pixel & 0xFF;
	  
	  raster.setPixel(x+ix, y+iy, values);
	  p++;
	} // for(ix)
	p = p + scansize - w;
      } // for(iy)
    }

    /**
     * Same as the byte version, except the int pixel is passed to the model directly.
     */
    public void setPixels(int x, int y, int w, int h,
			  ColorModel model,
			  int[] pixels, int off, int scansize) {
      initImage();

      int pixel;
      int p = off;
      int values[];
      for(int iy = 0; iy < h; iy++) {
	for(int ix = 0; ix < w; ix++) {
	  pixel = pixels[p];
	  pixel = model.getRGB(pixel);
	  values = new int[4];
	  values[ALPHA] = pixel >> 24;
	  values[R] = (pixel >> 16) & 0xFF;
	  values[G] = (pixel >> 8) & 0xFF;
	  values[B] = pixel & 0xFF;
	  
	  raster.setPixel(x+ix, y+iy, values);
	  p++;
	} // for(ix)
	p = p + scansize - w;
      } // for(iy)
    }

    public void imageComplete(int status) {
    }

    Image getResult() { return result; }
  } // class Filter

  
  
  //++++ Filter Operation ++++++++++++++++++++++++++++++++++++++++++++++++++++

  private static final int ALPHA = 3;
  private static final int R = 0;
  private static final int G = 1;
  private static final int B = 2;
  /**
   * The red channel is blended toward half the sum of the three colour channels, capped at 255,
   * while green and blue are scaled down by 1 - severity. Alpha passes through unchanged. For
   * example, at severity 0.5 a pixel (100, 60, 40) has sample 100 and becomes (50 + 50, 30, 20) =
   * (100, 30, 20).
   */
  public BufferedImage filter(BufferedImage src, BufferedImage dest) {
    // a fresh destination image is always created
    dest = createCompatibleDestImage(src, null);

    WritableRaster srcRaster = src.getRaster();
    WritableRaster destRaster = dest.getRaster();

    int bands = srcRaster.getNumBands();
    int height = srcRaster.getHeight();
    int width = srcRaster.getWidth();
    
    int[] srcData = new int[bands];
    int srcX = srcRaster.getMinX();
    int srcY = srcRaster.getMinY();
    int destX = destRaster.getMinX();
    int destY = destRaster.getMinY();
    int sample;
    for (int y = 0; y < height; y++) {
      int sx = srcX;
      int dx = destX;
      
      for (int x = 0; x < width; x++) {
	srcRaster.getPixel(sx, srcY, srcData);
	srcData[ALPHA] = srcData[ALPHA];
	
	sample = (srcData[R] + srcData[G] + srcData[B]) / 2;
	float p = severity;
	float q = 1 - p;
	srcData[R] = Math.min(255, ((int)(p * sample)) + ((int)(q*srcData[R])));
	srcData[G] = ((int)(q*srcData[G]));
	srcData[B] = ((int)(q*srcData[B]));
	destRaster.setPixel(dx, destY, srcData);
	
	sx++;
	dx++;
      }
      srcY++;
      destY++;
    }
    
    return dest;
  }

  public Rectangle2D getBounds2D(BufferedImage src) {
    return src.getRaster().getBounds();
  }

  /**
   * destCM is ignored. A component colour model backed by unsigned shorts is replaced by an 8-bit
   * one, with a 1-bit alpha for bitmask transparency and an 8-bit alpha otherwise. Any other model
   * is reused as it is, and the raster takes the source size.
   */
  public BufferedImage createCompatibleDestImage(BufferedImage src,
						  ColorModel destCM) {
    int w = src.getWidth();
    int h = src.getHeight();
    WritableRaster raster;

    // the colour model is always derived from the source image
    int transferType = DataBuffer.TYPE_BYTE;
    ColorModel srcCM = src.getColorModel();
    Raster srcRaster = src.getRaster();
    if (srcCM instanceof ComponentColorModel) {
      DataBuffer dbuffer = srcRaster.getDataBuffer();
      boolean hasAlpha = srcCM.hasAlpha();
      boolean isAlphaPremultiplied = srcCM.isAlphaPremultiplied();
      int transparency = srcCM.getTransparency();

      int[] nBits = null;
      if (dbuffer.getDataType() == DataBuffer.TYPE_USHORT) {
	if (hasAlpha) {
	  nBits = new int[2];
	  if (transparency == Transparency.BITMASK)
	    nBits[1] = 1;
	  else 
	    nBits[1] = 8;
	}
	else
	  nBits = new int[1];
	nBits[0] = 8;
      }
      
      if (nBits != null) {
	srcCM = new ComponentColorModel(srcCM.getColorSpace(),
					 nBits, hasAlpha, 
					 isAlphaPremultiplied,
					 transparency,
					 transferType);
      }
    }
    raster = srcCM.createCompatibleWritableRaster(w, h);
    return new BufferedImage(srcCM, raster,
			     srcCM.isAlphaPremultiplied(),
			     null);
  }

  /**
   * The filter does not move pixels, so every point maps to itself.
   */
  public Point2D getPoint2D(Point2D srcPt, Point2D dstPt) {
    if (dstPt == null)
      dstPt = new Point2D.Float();
    dstPt.setLocation(srcPt.getX(), srcPt.getY());
    return dstPt;
  }

  public RenderingHints getRenderingHints() {
    return null;
  }
}
