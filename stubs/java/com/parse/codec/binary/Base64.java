/* Stand-in for the Parse SDK's bundled copy of commons-codec Base64 (com.parse.codec.binary.Base64): hands on to commons-codec. */
package com.parse.codec.binary;

public class Base64 {

    public static byte[] encodeBase64(byte[] binaryData) {
        return org.apache.commons.codec.binary.Base64.encodeBase64(binaryData);
    }
}
