/*
 * A StickerView that adds nothing to its base behaviour.
 */
package app.ui.editor.sticker.view;

public class DefaultStickerView extends StickerView {
  public DefaultStickerView() {
  }
}
