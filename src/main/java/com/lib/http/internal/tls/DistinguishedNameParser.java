/*
 * Pulls the value of one attribute type, such as a subject's CN, out of an X.500 name in its RFC
 * 2253 string form. getRdnValue copies the name into chars and walks it pair by pair: nextKeyword
 * reads the type, then the first value character picks nextQuotedValue, nextHexValue or
 * nextUnquotedValue. These helpers share the cursor fields and rewrite chars in place while
 * unescaping. They therefore work only after getRdnValue has set chars and reset the cursor.
 * Malformed input raises IllegalStateException.
 */
package com.lib.http.internal.tls;

import javax.security.auth.x500.X500Principal;

final class DistinguishedNameParser {
    /**
     * Working copy of dn. Unescaping writes at tokenEnd, which never runs ahead of pos, so values
     * are compacted in place.
     */
    private char[] chars;
    private final String dn;
    private final int dnLength;
    /**
     * Position in chars where the latest run of spaces began, used to cut trailing spaces off an
     * unquoted value.
     */
    private int lastSpace;
    private int pos;
    private int tokenEnd;
    private int tokenStart;

    public DistinguishedNameParser(X500Principal x500Principal) {
        this.dn = x500Principal.getName("RFC2253");
        this.dnLength = this.dn.length();
    }

    /**
     * Skips spaces and reads the type up to '=' or a space. It then skips the '=' and any
     * following spaces, so pos rests on the value's first character. Returns null if only spaces
     * remain.
     */
    private String nextKeyword() {
        while (this.pos < this.dnLength && this.chars[this.pos] == ' ') {
            this.pos++;
        }
        if (this.pos == this.dnLength) {
            return null;
        }
        this.tokenStart = this.pos;
        this.pos++;
        while (this.pos < this.dnLength && this.chars[this.pos] != '=' && this.chars[this.pos] != ' ') {
            this.pos++;
        }
        if (this.pos >= this.dnLength) {
            throw new IllegalStateException("Unexpected end of DN: " + this.dn);
        }
        this.tokenEnd = this.pos;
        if (this.chars[this.pos] == ' ') {
            while (this.pos < this.dnLength && this.chars[this.pos] != '=' && this.chars[this.pos] == ' ') {
                this.pos++;
            }
            if (this.chars[this.pos] != '=' || this.pos == this.dnLength) {
                throw new IllegalStateException("Unexpected end of DN: " + this.dn);
            }
        }
        this.pos++;
        while (this.pos < this.dnLength && this.chars[this.pos] == ' ') {
            this.pos++;
        }
        // An "OID." prefix in any case is dropped when more follows it: "oid.1.2" gives "1.2",
        // while "OID." alone is kept.
        if (this.tokenEnd - this.tokenStart <= 4 || this.chars[this.tokenStart + 3] != '.' || ((this.chars[this.tokenStart] != 'O' && this.chars[this.tokenStart] != 'o') || ((this.chars[this.tokenStart + 1] != 'I' && this.chars[this.tokenStart + 1] != 'i') || (this.chars[this.tokenStart + 2] != 'D' && this.chars[this.tokenStart + 2] != 'd')))) {
            return new String(this.chars, this.tokenStart, this.tokenEnd - this.tokenStart);
        }
        this.tokenStart += 4;
        return new String(this.chars, this.tokenStart, this.tokenEnd - this.tokenStart);
    }

    /**
     * pos starts on the opening quote. Characters up to the closing quote are copied with escapes
     * resolved, spaces after the quote are skipped, and a missing closing quote throws.
     */
    private String nextQuotedValue() {
        this.pos++;
        this.tokenStart = this.pos;
        this.tokenEnd = this.tokenStart;
        while (this.pos != this.dnLength) {
            if (this.chars[this.pos] == '\"') {
                this.pos++;
                while (this.pos < this.dnLength && this.chars[this.pos] == ' ') {
                    this.pos++;
                }
                return new String(this.chars, this.tokenStart, this.tokenEnd - this.tokenStart);
            }
            if (this.chars[this.pos] == '\\') {
                this.chars[this.tokenEnd] = readEscapedChar();
            } else {
                this.chars[this.tokenEnd] = this.chars[this.pos];
            }
            this.pos++;
            this.tokenEnd++;
        }
        throw new IllegalStateException("Unexpected end of DN: " + this.dn);
    }

    /**
     * Reads a '#' value up to a separator or space, lowercasing A to F in place by adding 32, the
     * value of ' '.
     */
    private String nextHexValue() {
        if (this.pos + 4 >= this.dnLength) {
            throw new IllegalStateException("Unexpected end of DN: " + this.dn);
        }
        this.tokenStart = this.pos;
        this.pos++;
        while (true) {
            if (this.pos == this.dnLength || this.chars[this.pos] == '+' || this.chars[this.pos] == ',' || this.chars[this.pos] == ';') {
                this.tokenEnd = this.pos;
                break;
            }
            if (this.chars[this.pos] == ' ') {
                this.tokenEnd = this.pos;
                this.pos++;
                while (this.pos < this.dnLength && this.chars[this.pos] == ' ') {
                    this.pos++;
                }
                break;
            } else {
                if (this.chars[this.pos] >= 'A' && this.chars[this.pos] <= 'F') {
                    this.chars[this.pos] = (char) (this.chars[this.pos] + ' ');
                }
                this.pos++;
            }
        }
        int digitCount = this.tokenEnd - this.tokenStart;
        // The count includes the '#', so it must be odd and at least 5: "#0a1b" gives 5 and two
        // bytes, while "#0a1" gives 4 and throws.
        if (digitCount < 5 || (digitCount & 1) == 0) {
            throw new IllegalStateException("Unexpected end of DN: " + this.dn);
        }
        // decoding only validates the hex digits; the raw text is returned
        byte[] encoded = new byte[(digitCount / 2)];
        // Steps two characters per byte from just after the '#'; readHexByte throws on any non-hex
        // pair.
        int i = this.tokenStart + 1;
        for (int ii = 0; ii < encoded.length; ii++) {
            encoded[ii] = (byte) readHexByte(i);
            i += 2;
        }
        return new String(this.chars, this.tokenStart, digitCount);
    }

    /**
     * Copies up to ',', '+' or ';' with escapes resolved. Spaces inside the value are kept, but a
     * space run followed by a separator or the end is dropped through lastSpace: "ab  ,c" gives
     * "ab".
     */
    private String nextUnquotedValue() {
        this.tokenStart = this.pos;
        this.tokenEnd = this.pos;
        while (this.pos < this.dnLength) {
            switch (this.chars[this.pos]) {
                case ' ':
                    this.lastSpace = this.tokenEnd;
                    this.pos++;
                    this.chars[this.tokenEnd++] = ' ';
                    while (this.pos < this.dnLength && this.chars[this.pos] == ' ') {
                        this.chars[this.tokenEnd++] = ' ';
                        this.pos++;
                    }
                    if (this.pos == this.dnLength || this.chars[this.pos] == ',' || this.chars[this.pos] == '+' || this.chars[this.pos] == ';') {
                        return new String(this.chars, this.tokenStart, this.lastSpace - this.tokenStart);
                    }
                    break;
                case '+':
                case ',':
                case ';':
                    return new String(this.chars, this.tokenStart, this.tokenEnd - this.tokenStart);
                case '\\':
                    this.chars[this.tokenEnd++] = readEscapedChar();
                    this.pos++;
                    break;
                default:
                    this.chars[this.tokenEnd++] = this.chars[this.pos];
                    this.pos++;
                    break;
            }
        }
        return new String(this.chars, this.tokenStart, this.tokenEnd - this.tokenStart);
    }

    /**
     * pos enters on the backslash and leaves on the last character consumed. A listed special
     * character is taken literally; anything else starts a hex-encoded UTF-8 byte sequence.
     */
    private char readEscapedChar() {
        this.pos++;
        if (this.pos == this.dnLength) {
            throw new IllegalStateException("Unexpected end of DN: " + this.dn);
        }
        switch (this.chars[this.pos]) {
            case ' ':
            case '\"':
            case '#':
            case '%':
            case '*':
            case '+':
            case ',':
            case ';':
            case '<':
            case '=':
            case '>':
            case '\\':
            case '_':
                return this.chars[this.pos];
            default:
                return readUtf8Escaped();
        }
    }

    /**
     * Decodes one UTF-8 character from \hh escapes. A bad lead byte, a missing backslash or a byte
     * not of the form 10xxxxxx gives '?'. Example "\C3\A9": 195 needs one more byte and keeps
     * 195&31 = 3, then 169 adds 169&63 = 41, giving (3<<6)+41 = 233.
     */
    private char readUtf8Escaped() {
        int numBytes;
        int nextByte;
        int byte0 = readHexByte(this.pos);
        // pos is left on the second hex digit; the loop below or the caller's increment moves past
        // it.
        this.pos++;
        if (byte0 < 128) {
            return (char) byte0;
        }
        if (byte0 < 192 || byte0 > 247) {
            return '?';
        }
        // Lead bytes up to 223 take one continuation byte, up to 239 two, and up to 247 three,
        // keeping 5, 4 or 3 low bits.
        if (byte0 <= 223) {
            numBytes = 1;
            nextByte = byte0 & 31;
        } else if (byte0 <= 239) {
            numBytes = 2;
            nextByte = byte0 & 15;
        } else {
            numBytes = 3;
            nextByte = byte0 & 7;
        }
        for (int i = 0; i < numBytes; i++) {
            this.pos++;
            if (this.pos == this.dnLength || this.chars[this.pos] != '\\') {
                return '?';
            }
            this.pos++;
            byte0 = readHexByte(this.pos);
            this.pos++;
            if ((byte0 & 192) != 128) {
                return '?';
            }
            nextByte = (nextByte << 6) + (byte0 & 63);
        }
        return (char) nextByte;
    }

    /**
     * Needs two characters from i. Digit values come from character offsets, since 'a' - 'W' and
     * 'A' - '7' are both 10, so "4f" gives 4*16+15 = 79.
     */
    private int readHexByte(int i) {
        if (i + 1 >= this.dnLength) {
            throw new IllegalStateException("Malformed DN: " + this.dn);
        }
        int digit1;
        int digit2;
        if (this.chars[i] >= '0' && this.chars[i] <= '9') {
            digit1 = this.chars[i] - '0';
        } else if (this.chars[i] >= 'a' && this.chars[i] <= 'f') {
            digit1 = this.chars[i] - 'W';
        } else if (this.chars[i] < 'A' || this.chars[i] > 'F') {
            throw new IllegalStateException("Malformed DN: " + this.dn);
        } else {
            digit1 = this.chars[i] - '7';
        }
        if (this.chars[i + 1] >= '0' && this.chars[i + 1] <= '9') {
            digit2 = this.chars[i + 1] - '0';
        } else if (this.chars[i + 1] >= 'a' && this.chars[i + 1] <= 'f') {
            digit2 = this.chars[i + 1] - 'W';
        } else if (this.chars[i + 1] < 'A' || this.chars[i + 1] > 'F') {
            throw new IllegalStateException("Malformed DN: " + this.dn);
        } else {
            digit2 = this.chars[i + 1] - '7';
        }
        return (digit1 << 4) + digit2;
    }

    /**
     * Resets the cursor and recopies dn on each call, so one parser can be asked for several
     * types. Returns the first value whose type matches ignoring case, or null when none does.
     */
    public String getRdnValue(String rdnAttrType) {
        this.pos = 0;
        this.tokenStart = 0;
        this.tokenEnd = 0;
        this.lastSpace = 0;
        this.chars = this.dn.toCharArray();
        String attType = nextKeyword();
        if (attType == null) {
            return null;
        }
        do {
            String attValue = "";
            if (this.pos == this.dnLength) {
                return null;
            }
            // A separator right after '=' leaves the value as "".
            switch (this.chars[this.pos]) {
                case '\"':
                    attValue = nextQuotedValue();
                    break;
                case '#':
                    attValue = nextHexValue();
                    break;
                case '+':
                case ',':
                case ';':
                    break;
                default:
                    attValue = nextUnquotedValue();
                    break;
            }
            if (rdnAttrType.equalsIgnoreCase(attType)) {
                return attValue;
            }
            if (this.pos >= this.dnLength) {
                return null;
            }
            // A value must be followed by ',', ';' or '+', which are treated alike, so a type
            // inside a multi-valued RDN is found too.
            if (this.chars[this.pos] == ',' || this.chars[this.pos] == ';' || this.chars[this.pos] == '+') {
                this.pos++;
                attType = nextKeyword();
            } else {
                throw new IllegalStateException("Malformed DN: " + this.dn);
            }
        } while (attType != null);
        // Reached when a separator is followed only by spaces, as with a trailing comma.
        throw new IllegalStateException("Malformed DN: " + this.dn);
    }
}
