package app.ui.editor.sticker.view;

import android.graphics.Paint;

/**
 * Sticker with the base class's behavior.
 */
public class DefaultStickerView extends StickerView {
  public DefaultStickerView() {
    // The Paint is created and discarded; the base constructor already set the paint field.
    new Paint();
  }
}
