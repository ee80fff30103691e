package com.obvotra.components.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Build;
import android.view.View;

import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.AppLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers to decode, thumbnail, measure and rotate image files, and to write a view's
 * drawing cache to a file.
 */
public class ImageUtils {
	 /**
	    * Fa un loadBitmap des del path.
	    * @param path, ruta de la imatge original
	    * @param targetSize size objectiu per a la imatge
	    * @return Una bitmap cridant al loadBitmap de un File
	    */
	public static Bitmap loadBitmapFromPath(String path, int targetSize){
		// f stays null only when new File throws, for example on a null path; then null is
		// returned.
		File f = null;
		Bitmap bmp = null;
		try {
			f = new  File(path);
		} catch (Exception e) {
			AppLog.logError("ImageUtils", "Error creating file for this path: "+path);
		}
		
		if (f!=null){
			// The key is passed on, but the decoding path below never reads it.
			String key = path + "?size=" + targetSize;
			bmp = loadBitmapKeyed(f, targetSize, key);
		}
		
		return bmp;
		
	}
    
    /**
     * Fa un loadBitmapKeyed amb una key amb la ruta i el size
     * @param file, File desde el que volem carregar el bitmap
     * @param targetSize size objectiu per a la imatge
     * @return Una bitmap cridant al loadBitmapKeyed amb una key amb la ruta i el size
     */
    public static Bitmap loadBitmap(File file, int targetSize) {
        String key = file.getAbsolutePath() + "?size=" + targetSize;
        return loadBitmapKeyed(file, targetSize, key);
    }

    /**
     * Fa un loadBitmapKeyedScaled amb una key amb la ruta i el size
     * @param file, File desde el que volem carregar el bitmap
     * @param targetSize size objectiu per a la imatge
     * @return Una bitmap cridant al loadBitmapKeyedScaled amb una key amb la ruta i el size
     */
    public static Bitmap loadBitmapScaled(File file, int targetSize, boolean centerCrop) {
        String key = file.getAbsolutePath() + "?size=" + targetSize;
        return loadBitmapKeyedScaled(file, targetSize, key, centerCrop);
    }
    
    /**
     * Fa un loadBitmapKeyedScaled, per defecte nomes modifica el size si és necessari (centerCrop a false)
     * @param file, File desde el que volem carregar el bitmap
     * @param targetSize size objectiu per a la imatge
     * @return Una bitmap cridant al loadBitmapKeyedScaled, amb centerCrop a false
     */
    public static Bitmap loadBitmapKeyed(File file, int targetSize, String key) {
        return loadBitmapKeyedScaled(file, targetSize, key, false);
    }

    /**
     * Retorna un bitmap cridant a BitmapOps.decodeSampledBitmap (la key no s'utilitza)
     * @param file, File desde el que volem carregar el bitmap
     * @param targetSize size objectiu per a la imatge
     * @param key la ruta i el size
     * @param centerCrop si s'ha d'escalar a un tamany exacte o no
     * @return Una bitmap carregada des del fitxer
     */
    public static Bitmap loadBitmapKeyedScaled(File file, int targetSize, String key, boolean centerCrop) {
        return BitmapOps.decodeSampledBitmap(file.getAbsoluteFile(), targetSize, centerCrop);
    }

    
    /** 
     * Guarda una imatge a partir del path a una ruta determinada
     * @param context el Context
     * @param inputPath, ruta de la imatge original
     * @param outputPath, ruta de destí de la imatge 
     * @param inputSize  mida objectiu per la imatge original
     * @param outputSize mida objectiu per la imatge de resultat
     * @return true si el save ha sigut correcte, false si no
     */
	public static boolean saveThumbnail(Context context, String inputPath,
			String outputPath, int inputSize, int outputSize) {
        // Stays true only if every step below completes; any Throwable caught here turns the
        // result false.
        boolean finished = true;
        
        File thumbnail_file = new File(outputPath);
        // Opening the stream first creates or truncates the output file, even if decoding
        // later fails.
        try (FileOutputStream out = new FileOutputStream(thumbnail_file)) {
            AppLog.logDebug("ImageUtils", "store: "+inputPath);
            
            // If decoding fails this is null, and the getHeight call below throws; the catch then
            // makes the result false.
            Bitmap bmp_src = loadBitmapFromPath(inputPath,inputSize);
            
            int exif_rot = getExifOrientation(inputPath);
            AppLog.logDebug("ImageUtils", "orientation: "+exif_rot);
            //imatge quadrada           
            int bitmaptotalsize= Math.min(bmp_src.getHeight(), bmp_src.getWidth());
            int sx = 0;
            int sy = 0;
            
            
            Matrix matrix = new Matrix();
            // The shorter side is scaled to outputSize. For example, 800x600 with outputSize 150
            // gives a scale of 0.25, so the 600x600 square becomes 150x150.
            final float scaledotwidth = (float) (outputSize) / (float) (bitmaptotalsize);
            final float scaledotheight = (float) (outputSize) / (float) (bitmaptotalsize);
            matrix.setScale(scaledotwidth, scaledotheight);
            
            // Centers the square crop on the longer axis. For 800x600, sx = 100, which keeps
            // columns 100 to 699.
            if (bmp_src.getWidth() < bmp_src.getHeight()) {
                sy = (bmp_src.getHeight() - bmp_src.getWidth()) / 2;
            } else {
                sx = (bmp_src.getWidth() - bmp_src.getHeight()) / 2;
            }
            
            Bitmap thumbnail = BitmapOps.createBitmapInContext(context, bmp_src, sx, sy,
                    bitmaptotalsize,
                    bitmaptotalsize,
                    matrix, true);
            
            // PNG is lossless, so the quality value 90 is ignored by the encoder.
            thumbnail.compress(Bitmap.CompressFormat.PNG, 90, out);
        } catch (FileNotFoundException e) {
            finished =false;
            AppLog.logThrowable(e);
        } 
        catch (OutOfMemoryError e) {
            finished = false;
            AppLog.logThrowable(e);
        }
        catch (Exception e) {
            finished = false;
            AppLog.logThrowable(e);
        }

        return finished;
    }

    /** 
     * Retorna el factor del sampleSize teneint en compte el maxSize
     * @param photoFile, File
     * @param maxSize, int, tamany màxim
     * @return sample_size, mida del sampleSize
     */
  public static int calculateSampleSize(File photoFile, int maxSize){
		//(i) Load sample_size in
        BitmapFactory.Options pre_options;
        // Decode image size
        pre_options = new BitmapFactory.Options();
        // Reads only the header to fill outWidth and outHeight, without allocating pixels.
        pre_options.inJustDecodeBounds = true;
        try (InputStream in = new BufferedInputStream(new FileInputStream(photoFile))) {
            BitmapFactory.decodeStream(in, null, pre_options);
            //(ii) STORE ORIGINAL BITMAP SIZE

        } catch (FileNotFoundException e) {
        	AppLog.logError("ImageUtils", "PreImage file not found " +photoFile);
            // 0 signals a missing file, so callers must not pass it on as a sample size.
            return 0;
        } catch (IOException e) {
            AppLog.logThrowable(e);
        }
        final int raw_height = pre_options.outHeight ;
        final int raw_width = pre_options.outWidth;
        AppLog.logDebug("ImageUtils", "Bmp "+photoFile.getAbsolutePath()+" raw height "+pre_options.outHeight+" width "+pre_options.outWidth);

        // The result is always a power of two, starting at 1. If decoding fails, the raw sizes are
        // -1 and the result stays 1.
        int sample_size = 1;
        int max = Math.max(raw_height,raw_width);
        int encontrado =0;

       // Doubles until the longer side divided by the factor fits. For 3000x2000 with maxSize
       // 1024: 3000, then 1500, then 750, which returns 4.
       if(max>maxSize){
	        while(encontrado==0){
	        	if(max/sample_size>maxSize){
	        		sample_size=sample_size*2;
	        	}else{
	        		encontrado=1;
	        	}	        	
	        }
       }
        
        return sample_size;
	}
    
	
	/** 
     * Retorna la bitmap, scalada a la width i height donada
     * @param from, bitmap original
     * @param width, int
     * @param height, int
     * @return bitmap scalada amb el width i height donat
     */
    public static Bitmap scaleBitmap(Bitmap from, int width, int height) {
        return BitmapOps.createScaledBitmap(null, from, width, height, true);
    }

    
	/** 
     * Retorna el width i height de la imatge passant només el path
     * @param photoPathName, String, path a la imatge
     * @return Point amb el width i height de la imatge, o null si hi ha error
     */
	public static Point getImageSize(String photoPathName){
		  
		Point size=null;
        
        try {
            //(i) Load sample_size in
            BitmapFactory.Options pre_options;
            // Decode image size
            pre_options = new BitmapFactory.Options();
            // Bounds-only decode: no bitmap is allocated, only the dimensions are read.
            pre_options.inJustDecodeBounds = true;
            try (InputStream in = new BufferedInputStream(new FileInputStream(photoPathName))) {
                BitmapFactory.decodeStream(in, null, pre_options);
                //(ii) STORE ORIGINAL BITMAP SIZE

            } catch (FileNotFoundException e) {
                AppLog.logError("ImageUtils", "PreImage file not found " + photoPathName);
                return size;
            }
           // An unreadable but existing file gives Point(-1, -1), not null. Only a missing file or
           // an exception returns null.
           size = new Point (pre_options.outWidth,pre_options.outHeight);
            
        }catch(Exception e){
            AppLog.logError("bmp","Error in obtaining size");
            AppLog.logThrowable(e);
        }
        return size;
	}
    
	 /**
	    * Retorna l'orientació de la imatge si la té
	    * @param photoPathName, ruta de la imatge original
	    * @return orient el valor del tag Orientation de la imatge o -1 si no té
	    */
	 public static int getExifOrientation(String photoPathName){
	     	// Paths containing "mask" are not read and report 1. A missing tag gives -1, and a
	     	// read error gives 0.
	     	int orient = 1;
			ExifInterface ei;
			try {
				if (!photoPathName.contains("mask"))
				{
				ei = new ExifInterface(photoPathName);
				orient = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,-1);
				}
			} catch (IOException e) {
				AppLog.logError("exif","Error in exif reader");
				return 0;
			}
			
			return orient;
	 }
	 
    /**
     * Retorna la imatge rotada segons l'exif de la imatge (si existeix)
     * @param bmp_src, bitmap original
     * @param photoPathName, ruta de la imatge original
     * @return bitmap_dest bitmap rotada segons l'exif de la imatge 
     */
	 public static Bitmap rotateByExif(Bitmap bmp_src, String photoPathName){
	     	
	     	Bitmap bitmap_dest = null;
	     	// Null input returns null before any EXIF read.
	     	if (bmp_src==null){
	     		return null;
	     	}

			ExifInterface ei;
			int orient;
			try {
				// For "mask" paths orient is 0. Like -1 and the flip values, it matches no branch,
				// so the matrix stays identity.
				if (!photoPathName.contains("mask"))
				{
				ei = new ExifInterface(photoPathName);
				orient = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,-1);
				AppLog.logDebug("exif","orientation "+orient);
				}
				else orient = 0;
			} catch (IOException e) {
				AppLog.logError("exif","Error in exif reader");
				// On a read error this returns null, and bmp_src is neither returned nor recycled.
				return null;
			}
			
			Matrix m = new Matrix();
			if (orient == ExifInterface.ORIENTATION_ROTATE_90){
				m.setRotate(90);
			} else if(orient== ExifInterface.ORIENTATION_ROTATE_180){
				m.setRotate(180);
			} else if(orient== ExifInterface.ORIENTATION_ROTATE_270){
				m.setRotate(270);
			} else if(orient== ExifInterface.ORIENTATION_NORMAL){
				//do nothing
				return bmp_src;
			}
			// Reached for the three rotations and for every non-NORMAL value. In the latter cases
			// the matrix is identity.
			AppLog.logDebug("exifrot", "rotate bmp w "+bmp_src.getWidth()+" h"+ bmp_src.getHeight()+" orient "+orient);
			try {
				bitmap_dest = BitmapOps.createBitmap(bmp_src, 0,0,bmp_src.getWidth(), bmp_src.getHeight(), m, true);
				// The source is recycled only when a new bitmap came back. Callers must not use
				// bmp_src after a successful call.
				if (bitmap_dest!=bmp_src){
					bmp_src.recycle();
				}
			} catch (OutOfMemoryError e)
			{
				AppLog.logError("ImageUtils", "Sorry, exif rotation caused OutOfMem, no rotation performed");
				AppLog.logThrowable(e);
				// Out of memory returns the unrotated source, which has not been recycled.
				return bmp_src;
			}
			return bitmap_dest;
	    }
	 
		/**
		 * The NewApi lint check is suppressed because Activity.recreate is called only behind the
		 * HONEYCOMB check.
		 */
		@SuppressLint("NewApi")
		public static boolean saveViewToFile(Activity context, View rootView, Rect crop_rect, int resize_w, int resize_h, File destFile,Bitmap.CompressFormat compressFormat) {
        // 0 disables the AppLog.setBitmapAlpha pass.
        return saveViewToFileSampled(context, rootView, crop_rect, resize_w, resize_h, destFile, compressFormat,0);
	    }
    
    
	/**
	 * Guarda la pantalla a un fitxer fent el corresponent resize i crop
	 * @param maxHeightToRemove if greater than 0, the bitmap is passed through AppLog.setBitmapAlpha before saving
	 * @return true si el save ha sigut correcte, false si no
	 */
		@SuppressLint("NewApi")
		public static boolean saveViewToFileSampled(Activity context, View rootView, Rect crop_rect, int resize_w, int resize_h, File destFile,Bitmap.CompressFormat compressFormat,int maxHeightToRemove) {
	    boolean success = true;
	    
	    FileOutputStream defaultOut = null;
	    try {
	        // The destination file is created or truncated before any capture. On failure it may
	        // be left empty or partial.
	        defaultOut = new FileOutputStream(destFile);
	    	final int screen_width = rootView.getWidth(); 
			final int screen_height = rootView.getHeight();
			  
	 		// create a bitmap from cache of the content
	    	 rootView.setDrawingCacheEnabled(true);
	         rootView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
	         rootView.layout(0, 0, screen_width, screen_height);
	         rootView.buildDrawingCache(true);
	    	 
	    	
	        Bitmap b = BitmapOps.getDrawingCache(rootView);
	        AppLog.logDebug("ImageUtils", "drawing cache bitmap "+b);
	        if (crop_rect!=null){
	        	AppLog.logDebug("ImageUtils", "crop rect "+crop_rect.left+" "+crop_rect.top+" "+crop_rect.right+" "+ crop_rect.bottom );
	        	b =BitmapOps.cropBitmap(b,crop_rect.left,crop_rect.top,crop_rect.width(),crop_rect.height());
	        }
	        AppLog.logDebug("ImageUtils", "drawing cache cropped bitmap "+b);
	        if (b!=null){
	        	// Resizing happens only when both target dimensions are positive. Otherwise the
	        	// cropped size is kept.
	        	if ((resize_w > 0) && (resize_h > 0)) {
	        		AppLog.logDebug("ImageUtils", "resize to w"+resize_w+" h"+resize_h);
	        		b = ImageUtils.scaleBitmap(b, resize_w, resize_h);
	        	}
	                    
	        	if (maxHeightToRemove > 0){
	        		AppLog.setBitmapAlpha(b, maxHeightToRemove).compress(compressFormat, 99, defaultOut);
	        	} else {
	        		b.compress(compressFormat, 99, defaultOut);
	        	}
	            // Success path: the stream is closed and the drawing cache is dropped here,
	            // because this path returns before the cleanup below.
	            defaultOut.close();
	            rootView.setDrawingCacheEnabled(false);
	            rootView.destroyDrawingCache();

	        	AppLog.logDebug("ImageUtils", "Saved correctly in "+destFile.getPath() );
	        	return success;
	        }
	        // A null bitmap skips saving and falls through to close the stream and return false.
	        rootView.setDrawingCacheEnabled(false);
	    } 
	    catch (Exception ex) {
	    	AppLog.logErrorWithCause("ImageUtils", "Saving screen to file exception", ex);

	    }
	    catch (OutOfMemoryError ex) {
	    	AppLog.logErrorWithCause("ImageUtils", "Memory error saving screen to file", ex);
	    	// After out of memory the activity is recreated, on API 11 and later only.
	    	if (AppConfig.sdkInt >= Build.VERSION_CODES.HONEYCOMB) 
	    		context.recreate();		
	    }
	    try {
	        if (defaultOut != null) {
	        	defaultOut.close();
	        }
	    }
	    catch (final IOException e) {
	    	AppLog.logErrorWithCause("ImageUtils", "Failed to close file "+destFile, e);
	    }
	    // Every path that reaches here is a failure.
	    return false;
	}
}
