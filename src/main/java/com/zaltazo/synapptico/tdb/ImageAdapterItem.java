/*
 * List item describing one image or video: paths, modification date, orientations, size, URI and
 * recycle-bin data. Transient fields hold image-viewer state, namely the real bitmap size, the
 * current and saved matrices and a viewer rotation.
 */
package com.zaltazo.synapptico.tdb;

import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;

public class ImageAdapterItem extends AdapterItem {

  public String imagePath;
  public String imageName;
  public String folderPath;
  public int isVideo;
  public long lastModificationDate;
  public int originalOrientation;
  public int fixedOrientation;

  public int width;
  public int height;

  public Uri uri = null;
  public long deleteDate = -1;

  public String recycleBinUuid = null;
  public String recycleBinPath = null;
  public String originalPath = null;

  public int mCurrentSampleSize = 1;
  public transient Point bitmapRealSize = new Point();

  public transient Matrix matrix = new Matrix();
  public transient Matrix savedMatrix = new Matrix();

  public transient boolean isMatrixSet = false;

  public transient Integer rotationInImageViewer = null;

  public int getRotationInImageViewer() {
    // Until a viewer rotation is set, the original orientation is reported instead.
    return rotationInImageViewer == null ? originalOrientation: rotationInImageViewer;
  }

  /**
   * Returns null when no viewer rotation was set, so callers can tell unset apart from 0.
   */
  public Integer getRawRotationInImageViewer() {
    return rotationInImageViewer;
  }

  public void setRotationInImageViewer(int rotation) {
    rotationInImageViewer = rotation;
  }
}
