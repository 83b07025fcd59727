/*
 * Turns message characters into values grouped three per block, accepting only space, CR, '*',
 * '>', digits and capital letters. Full blocks go to flushBuffer, and encoding stops when the
 * look-ahead picks another mode or the input runs out.
 */
package app.barcode;

import highlevel.CharacterUtils;
import encoding.Encoder;

public final class TextEncoder extends Encoder {

    public TextEncoder() {
        super(7);
    }

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMore()) {
            char character = context.getCurrentChar();
            // pos moves on before encoding, so the look-ahead starts at the next unread character.
            context.pos++;
            encodeChar(character, buffer);
            // Each character adds exactly one value, so this fires after every third character.
            if (buffer.length() % 3 == 0) {
                flushBuffer(context, buffer);
                // leave this encodation once the look-ahead no longer returns mode 3
                if (CharacterUtils.lookAheadTest(context.msg, context.pos, 3) != 3) {
                    context.newEncodation = 0;
                    break;
                }
            }
        }
        endEncoding(context, buffer);
    }

    @Override
    public int encodeChar(char character, StringBuilder sb) {
        // Values are '\r' 0, '*' 1, '>' 2, space 3, digits 4 to 13 and A to Z 14 to 39; for
        // example, 'C' gives 16 and '7' gives 11.
        switch (character) {
            case ' ':
                sb.append((char) 3);
                return 1;
            case '\r':
                sb.append((char) 0);
                break;
            case '*':
                sb.append((char) 1);
                return 1;
            case '>':
                sb.append((char) 2);
                return 1;
            default:
                if (character >= 'A' && character <= 'Z') {
                    sb.append((char) (character - 65 + 14));
                } else if (character >= '0' && character <= '9') {
                    sb.append((char) (character - 48 + 4));
                } else {
                    CharacterUtils.illegalCharacter(character);
                    throw null;
                }
        }
        return 1;
    }

    @Override
    public int getBlockSize() {
        return 3;
    }

    @Override
    public void endEncoding(EncoderContext context, StringBuilder buffer) {
        context.updateSymbolInfo();
        int available = context.symbolInfo.dataCapacity - context.getCodewordCount();
        int count = buffer.length();
        // Each buffered value came from one character, so moving pos back by the buffer length
        // returns the unflushed characters to the input.
        context.pos -= count;
        // The 0xFE codeword is left out only when the remaining characters and the free capacity
        // are equal and at most 1, for example both 0 or both 1.
        if (context.getRemainingCharacters() > 1 ||
                available > 1 ||
                context.getRemainingCharacters() != available) {
            context.codewords.append('\u00fe');
        }
        if (context.newEncodation < 0) {
            context.newEncodation = 0;
        }
    }
}
