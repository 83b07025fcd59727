/*
 * Contract for one encoding step that reads and updates a shared EncoderContext.
 */
package app.barcode;

public interface StateHandler {
  void encode(EncoderContext context);
}
