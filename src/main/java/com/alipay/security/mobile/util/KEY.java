/*
 * Builds an RSA key pair from hard-coded big-endian modulus bytes and runs SHA256withRSA signing
 * and verification over one constant string, logging the results through android.util.Log.
 * getPubKey and getPrivateKey each rebuild the same modulus with an identical shift-and-add loop,
 * so a signature made by one verifies with the other only while their two modulus arrays stay
 * identical. priSignAndVerify signs with the private key, hex-formats the signature with
 * bytesToHexString and checks it against the public key. pubSignAndVerify checks the stored
 * pub_signedData against the public key. The static byte arrays are filled when the class loads,
 * before any of its static methods can run.
 */
package com.alipay.security.mobile.util;

import android.util.Log;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * All members are static, so the class is used without creating an instance. Its public arrays are
 * mutable and shared by every caller in the process, so a write to any of them is seen by every
 * later reader.
 */
public class KEY
{
  /**
   * Has no initializer here, so it stays null until the static block allocates it as a 25-byte
   * array and fills every index.
   */
  public static byte[] pri_unsignedData;
  /**
   * A fixed byte table held as signed Java bytes. Values above 127 appear negative, so a reader
   * must mask with 0xFF to get the unsigned value, as bytesToHexString does.
   */
  public static byte[] pri_signedData = new byte[] { 
    87, 108, -67, -28, 126, 112, 50, -63, 82, -112, 48, -128, 102, 118, -38, 57, 
    -45, 49, -96, 9, -111, -35, -28, 103, -63, -98, 36, -52, -44, -123, 113, 
    20, 97, 98, 42, 17, 18, -76, 67, 55, 95, 77, -126, -128, -84, 
    104, -42, -115, -19, -64, 18, 94, -125, 83, -47, 124, 107, -9, 90, 
    -98, -46, -50, 16, -113, -108, 5, -34, 72, 31, 64, -63, 81, 4, 
    44, 23, -62, 84, 37, 18, 114, 112, -81, -121, -123, -1, -127, 119, 
    3, -75, 55, -94, 50, -34, -95, 11, 6, -18, 10, 52, 70, 25, 
    118, 100, 42, -124, 56, 64, -40, -60, 104, 48, 120, -128, -22, -48, 
    -40, -74, -125, 79, 45, 3, -71, -5, -43, 124, -94, -86, -99, -84, 
    -77, -75, -74, -45, 37, 27, -55, -73, 65, 90, 50, -65, -6, -73, 
    38, 46, -15, 11, -126, -9, 97, -84, -96, 8, -19, -50, -15, 78, 
    -111, 113, -4, 80, 50, -114, 22, -60, 49, 98, -49, -24, -24, -122, 
    3, 21, 37, 112, -23, 17, -67, -38, -121, -3, -61, -114, -36, -77, 
    94, 119, -1, -89, -84, -26, 18, 1, 3, 108, -11, 33, -104, 85, 
    -51, -8, 87, 68, -34, 1, -90, -95, -59, -28, 123, 41, -34, 106, 
    -93, 52, 89, -29, -9, -68, 110, -40, -109, -104, -119, -86, -80, 48, 
    98, -19, 48, 21, 96, -88, -119, -90, -95, 11, 115, -43, 87, -79, 
    101, 110, -39, -12, 122, -47, -78, -112, 16, 122, -122, -79, 124, -86, 
    63 };
  /**
   * Allocated here as 256 zero bytes and overwritten index by index in the static block. This
   * initializer must stay above that block, because static initializers run in textual order and
   * the block writes straight into this array.
   */
  public static byte[] pub_unsignedData = new byte[256];

  /**
   * The expected signature that pubSignAndVerify passes to Signature.verify. It must have been
   * produced over the same bytes that method feeds to update, with the key matching getPubKey's
   * modulus. Changing either the string or the modulus without replacing these bytes makes
   * verification return false.
   */
  public static byte[] pub_signedData = new byte[] { 
    -86, -63, 103, -50, 106, -4, 28, 106, -15, 98, 24, -13, 81, -48, 107, 5, 
    -15, -43, -44, -27, 78, 28, 8, -74, -86, 7, -22, -120, 96, -10, 14, -12, 
    102, -55, 74, -30, -101, -19, 1, 66, -51, 54, -96, -107, -113, 45, -123, -12, 
    -16, 85, -86, -35, 44, 68, 71, -85, 58, 96, 32, -125, 38, 33, -68, -70, 
    104, -85, 74, -99, -126, 124, 17, -105, 5, -122, 28, -41, -54, -32, -100, 49, 
    -79, -13, -96, -80, -124, 100, 50, 68, -66, -47, 75, -79, -65, 116, -29, 63, 
    86, 0, 18, 113, 123, 47, -19, 5, -94, -100, 105, 116, 52, 74, -81, -32, 
    28, -101, 24, -82, -65, 48, -7, -93, 93, -26, 13, -82, 110, -39, 81, 46, 
    99, -42, -61, -76, -96, -35, 5, -116, 92, -123, -106, 65, -104, 46, -81, -3, 
    77, 91, -52, -42, 82, -70, -58, -80, -104, 89, 122, -52, -7, -89, -96, 14, 
    -71, 116, 108, -99, 25, -128, -3, 109, -16, 72, 122, -54, 52, 117, 53, 87, 
    -25, -82, -77, 86, -45, 127, 104, -125, 2, -99, -51, -31, -90, -27, 5, -33, 
    114, -92, 49, 2, 47, 42, 3, -37, 23, 39, 29, 83, 79, -111, 75, 104, 
    115, 85, -38, 89, -21, 18, 91, 105, 9, -50, 112, 57, 104, 39, 82, -103, 
    -101, -99, -104, -62, -117, 23, -95, -21, -37, 117, 71, 94, -60, -14, -120, -67, 
    -116, -100, 60, 34, -82, -36, -86, -62, -56, 107, 57, -21, 71, 48, -41, 0 };

  /**
   * Runs once, at class initialization, after the field initializers above it. It creates
   * pri_unsignedData, then writes indices 0 through 255 of the already allocated pub_unsignedData.
   * Any exception here would surface as ExceptionInInitializerError on first use of the class.
   */
  static
  {
    pri_unsignedData = new byte[25];
    pri_unsignedData[0] = 37;
    pri_unsignedData[1] = 0;
    pri_unsignedData[2] = 12;
    pri_unsignedData[3] = 0;
    pri_unsignedData[4] = 99;
    pri_unsignedData[5] = 104;
    pri_unsignedData[6] = 97;
    pri_unsignedData[7] = 108;
    pri_unsignedData[8] = 108;
    pri_unsignedData[9] = 101;
    pri_unsignedData[10] = 110;
    pri_unsignedData[11] = 103;
    pri_unsignedData[12] = 101;
    pri_unsignedData[13] = 48;
    pri_unsignedData[14] = 48;
    pri_unsignedData[15] = 49;
    pri_unsignedData[16] = 38;
    pri_unsignedData[17] = 0;
    pri_unsignedData[18] = 5;
    pri_unsignedData[19] = 0;
    pri_unsignedData[20] = 117;
    pri_unsignedData[21] = 115;
    pri_unsignedData[22] = 101;
    pri_unsignedData[23] = 114;
    pri_unsignedData[24] = 49;
    pub_unsignedData[0] = -83;
    pub_unsignedData[1] = -13;
    pub_unsignedData[2] = 67;
    pub_unsignedData[3] = 76;
    pub_unsignedData[4] = 121;
    pub_unsignedData[5] = -71;
    pub_unsignedData[6] = 119;
    pub_unsignedData[7] = 88;
    pub_unsignedData[8] = -22;
    pub_unsignedData[9] = -75;
    pub_unsignedData[10] = 89;
    pub_unsignedData[11] = 57;
    pub_unsignedData[12] = -46;
    pub_unsignedData[13] = -68;
    pub_unsignedData[14] = -86;
    pub_unsignedData[15] = 111;
    pub_unsignedData[16] = 126;
    pub_unsignedData[17] = -104;
    pub_unsignedData[18] = 84;
    pub_unsignedData[19] = -58;
    pub_unsignedData[20] = 1;
    pub_unsignedData[21] = 107;
    pub_unsignedData[22] = -35;
    pub_unsignedData[23] = -30;
    pub_unsignedData[24] = -18;
    pub_unsignedData[25] = 111;
    pub_unsignedData[26] = 75;
    pub_unsignedData[27] = -37;
    pub_unsignedData[28] = 127;
    pub_unsignedData[29] = 77;
    pub_unsignedData[30] = -92;
    pub_unsignedData[31] = 4;
    pub_unsignedData[32] = 29;
    pub_unsignedData[33] = -1;
    pub_unsignedData[34] = 26;
    pub_unsignedData[35] = 120;
    pub_unsignedData[36] = -106;
    pub_unsignedData[37] = -126;
    pub_unsignedData[38] = -80;
    pub_unsignedData[39] = 7;
    pub_unsignedData[40] = 114;
    pub_unsignedData[41] = -95;
    pub_unsignedData[42] = -38;
    pub_unsignedData[43] = 125;
    pub_unsignedData[44] = -89;
    pub_unsignedData[45] = 90;
    pub_unsignedData[46] = -102;
    pub_unsignedData[47] = 65;
    pub_unsignedData[48] = -40;
    pub_unsignedData[49] = 46;
    pub_unsignedData[50] = 116;
    pub_unsignedData[51] = -41;
    pub_unsignedData[52] = 112;
    pub_unsignedData[53] = 96;
    pub_unsignedData[54] = -78;
    pub_unsignedData[55] = 61;
    pub_unsignedData[56] = 85;
    pub_unsignedData[57] = 38;
    pub_unsignedData[58] = -89;
    pub_unsignedData[59] = 49;
    pub_unsignedData[60] = -48;
    pub_unsignedData[61] = 64;
    pub_unsignedData[62] = -15;
    pub_unsignedData[63] = 113;
    pub_unsignedData[64] = 125;
    pub_unsignedData[65] = 118;
    pub_unsignedData[66] = 110;
    pub_unsignedData[67] = 12;
    pub_unsignedData[68] = -12;
    pub_unsignedData[69] = -41;
    pub_unsignedData[70] = 118;
    pub_unsignedData[71] = 50;
    pub_unsignedData[72] = -97;
    pub_unsignedData[73] = -23;
    pub_unsignedData[74] = -60;
    pub_unsignedData[75] = -95;
    pub_unsignedData[76] = -73;
    pub_unsignedData[77] = 109;
    pub_unsignedData[78] = 60;
    pub_unsignedData[79] = 124;
    pub_unsignedData[80] = -3;
    pub_unsignedData[81] = 111;
    pub_unsignedData[82] = 28;
    pub_unsignedData[83] = 10;
    pub_unsignedData[84] = 78;
    pub_unsignedData[85] = 107;
    pub_unsignedData[86] = 28;
    pub_unsignedData[87] = 79;
    pub_unsignedData[88] = 44;
    pub_unsignedData[89] = 96;
    pub_unsignedData[90] = 107;
    pub_unsignedData[91] = 61;
    pub_unsignedData[92] = -119;
    pub_unsignedData[93] = 66;
    pub_unsignedData[94] = 53;
    pub_unsignedData[95] = 5;
    pub_unsignedData[96] = 62;
    pub_unsignedData[97] = 23;
    pub_unsignedData[98] = 48;
    pub_unsignedData[99] = -91;
    pub_unsignedData[100] = 95;
    pub_unsignedData[101] = 8;
    pub_unsignedData[102] = 10;
    pub_unsignedData[103] = 106;
    pub_unsignedData[104] = 82;
    pub_unsignedData[105] = 30;
    pub_unsignedData[106] = 34;
    pub_unsignedData[107] = 80;
    pub_unsignedData[108] = 30;
    pub_unsignedData[109] = 90;
    pub_unsignedData[110] = 86;
    pub_unsignedData[111] = -50;
    pub_unsignedData[112] = -125;
    pub_unsignedData[113] = -106;
    pub_unsignedData[114] = 99;
    pub_unsignedData[115] = -29;
    pub_unsignedData[116] = 124;
    pub_unsignedData[117] = 43;
    pub_unsignedData[118] = -55;
    pub_unsignedData[119] = 8;
    pub_unsignedData[120] = -88;
    pub_unsignedData[121] = 92;
    pub_unsignedData[122] = -76;
    pub_unsignedData[123] = 53;
    pub_unsignedData[124] = 26;
    pub_unsignedData[125] = 112;
    pub_unsignedData[126] = 6;
    pub_unsignedData[127] = -52;
    pub_unsignedData[128] = 45;
    pub_unsignedData[129] = -74;
    pub_unsignedData[130] = 16;
    pub_unsignedData[131] = 114;
    pub_unsignedData[132] = 18;
    pub_unsignedData[133] = 17;
    pub_unsignedData[134] = -79;
    pub_unsignedData[135] = 93;
    pub_unsignedData[136] = -108;
    pub_unsignedData[137] = 4;
    pub_unsignedData[138] = 17;
    pub_unsignedData[139] = 32;
    pub_unsignedData[140] = -111;
    pub_unsignedData[141] = -22;
    pub_unsignedData[142] = 124;
    pub_unsignedData[143] = 21;
    pub_unsignedData[144] = -7;
    pub_unsignedData[145] = -84;
    pub_unsignedData[146] = 95;
    pub_unsignedData[147] = -94;
    pub_unsignedData[148] = -51;
    pub_unsignedData[149] = -63;
    pub_unsignedData[150] = -31;
    pub_unsignedData[151] = -15;
    pub_unsignedData[152] = -50;
    pub_unsignedData[153] = -13;
    pub_unsignedData[154] = 47;
    pub_unsignedData[155] = -103;
    pub_unsignedData[156] = 114;
    pub_unsignedData[157] = 99;
    pub_unsignedData[158] = -42;
    pub_unsignedData[159] = 12;
    pub_unsignedData[160] = 122;
    pub_unsignedData[161] = 56;
    pub_unsignedData[162] = -87;
    pub_unsignedData[163] = 69;
    pub_unsignedData[164] = -37;
    pub_unsignedData[165] = 43;
    pub_unsignedData[166] = 47;
    pub_unsignedData[167] = -21;
    pub_unsignedData[168] = -70;
    pub_unsignedData[169] = -66;
    pub_unsignedData[170] = 121;
    pub_unsignedData[171] = -101;
    pub_unsignedData[172] = -35;
    pub_unsignedData[173] = 52;
    pub_unsignedData[174] = -120;
    pub_unsignedData[175] = 108;
    pub_unsignedData[176] = -119;
    pub_unsignedData[177] = -5;
    pub_unsignedData[178] = 77;
    pub_unsignedData[179] = -102;
    pub_unsignedData[180] = -9;
    pub_unsignedData[181] = 97;
    pub_unsignedData[182] = 76;
    pub_unsignedData[183] = -45;
    pub_unsignedData[184] = -105;
    pub_unsignedData[185] = 117;
    pub_unsignedData[186] = -90;
    pub_unsignedData[187] = 11;
    pub_unsignedData[188] = -16;
    pub_unsignedData[189] = 31;
    pub_unsignedData[190] = -24;
    pub_unsignedData[191] = 119;
    pub_unsignedData[192] = -55;
    pub_unsignedData[193] = -117;
    pub_unsignedData[194] = -98;
    pub_unsignedData[195] = 121;
    pub_unsignedData[196] = -65;
    pub_unsignedData[197] = 78;
    pub_unsignedData[198] = 49;
    pub_unsignedData[199] = -96;
    pub_unsignedData[200] = 118;
    pub_unsignedData[201] = -37;
    pub_unsignedData[202] = -26;
    pub_unsignedData[203] = 92;
    pub_unsignedData[204] = -20;
    pub_unsignedData[205] = -69;
    pub_unsignedData[206] = 54;
    pub_unsignedData[207] = -12;
    pub_unsignedData[208] = 67;
    pub_unsignedData[209] = 91;
    pub_unsignedData[210] = -63;
    pub_unsignedData[211] = -51;
    pub_unsignedData[212] = 117;
    pub_unsignedData[213] = 30;
    pub_unsignedData[214] = -21;
    pub_unsignedData[215] = -3;
    pub_unsignedData[216] = -3;
    pub_unsignedData[217] = -73;
    pub_unsignedData[218] = -67;
    pub_unsignedData[219] = 53;
    pub_unsignedData[220] = -61;
    pub_unsignedData[221] = 125;
    pub_unsignedData[222] = -60;
    pub_unsignedData[223] = -68;
    pub_unsignedData[224] = 94;
    pub_unsignedData[225] = 12;
    pub_unsignedData[226] = -104;
    pub_unsignedData[227] = -31;
    pub_unsignedData[228] = 33;
    pub_unsignedData[229] = 17;
    pub_unsignedData[230] = 73;
    pub_unsignedData[231] = -95;
    pub_unsignedData[232] = -110;
    pub_unsignedData[233] = -65;
    pub_unsignedData[234] = -78;
    pub_unsignedData[235] = 38;
    pub_unsignedData[236] = 119;
    pub_unsignedData[237] = 0;
    pub_unsignedData[238] = -101;
    pub_unsignedData[239] = -106;
    pub_unsignedData[240] = 9;
    pub_unsignedData[241] = -16;
    pub_unsignedData[242] = 105;
    pub_unsignedData[243] = 100;
    pub_unsignedData[244] = 49;
    pub_unsignedData[245] = 6;
    pub_unsignedData[246] = 127;
    pub_unsignedData[247] = -9;
    pub_unsignedData[248] = 27;
    pub_unsignedData[249] = -96;
    pub_unsignedData[250] = -86;
    pub_unsignedData[251] = -42;
    pub_unsignedData[252] = 106;
    pub_unsignedData[253] = 27;
    pub_unsignedData[254] = -87;
    pub_unsignedData[255] = -26;
  }

  /**
   * Formats each byte as a Java byte literal followed by a comma, ready to paste into source. For
   * example, bytes {5, -1} give "(byte)0x05,(byte)0xff,". The trailing comma is kept, and the hex
   * digits are lowercase because Integer.toHexString produces lowercase.
   */
  public static String bytesToHexString(byte[] src)
  {
    StringBuilder stringBuilder = new StringBuilder("");
    // Null and zero-length input both return null rather than an empty string, so callers must
    // handle null. The builder created above is simply discarded on that path.
    if ((src == null) || (src.length <= 0))
      return null;
    for (int i = 0; i < src.length; i++)
    {
      stringBuilder.append("(byte)0x");
      // Masking converts the signed byte to 0 to 255. Without it, -1 would become the int -1, and
      // Integer.toHexString(-1) gives "ffffffff" instead of "ff".
      int v = src[i] & 0xFF;
      String hv = Integer.toHexString(v);
      // toHexString drops leading zeros, so values below 16 give one digit. Here 5 becomes "5" and
      // is padded to "05", which keeps every entry exactly two hex digits wide.
      if (hv.length() < 2)
        stringBuilder.append(0);
      stringBuilder.append(hv);
      stringBuilder.append(",");
    }
    return stringBuilder.toString();
  }

  /**
   * Rebuilds the public key from scratch on every call, with no caching. It throws
   * NoSuchAlgorithmException if no RSA KeyFactory is available, and InvalidKeySpecException if the
   * provider rejects the modulus and exponent pair.
   */
  public static PublicKey getPubKey()
    throws InvalidKeySpecException, NoSuchAlgorithmException
  {
    // RSA modulus, big-endian unsigned bytes
    int[] modulusInts = { 
      213, 144, 171, 75, 91, 168, 36, 210, 20, 133, 158, 10, 106, 160, 164, 101, 
      178, 97, 238, 167, 213, 78, 169, 239, 229, 73, 86, 44, 6, 135, 25, 83, 
      161, 31, 181, 121, 70, 95, 126, 108, 61, 137, 1, 136, 40, 4, 233, 254, 
      218, 158, 60, 218, 99, 205, 199, 0, 228, 181, 204, 106, 87, 76, 209, 93, 
      13, 254, 97, 133, 134, 138, 134, 237, 56, 33, 128, 67, 209, 151, 154, 100, 
      20, 225, 158, 116, 84, 224, 197, 42, 177, 95, 95, 219, 92, 143, 86, 181, 
      96, 195, 55, 148, 33, 85, 55, 214, 164, 49, 185, 92, 17, 59, 126, 224, 
      36, 33, 56, 147, 241, 135, 115, 2, 189, 175, 212, 93, 152, 239, 204, 110, 
      229, 143, 191, 110, 165, 244, 49, 194, 110, 253, 47, 234, 91, 93, 117, 79, 
      77, 143, 41, 178, 107, 115, 105, 160, 15, 140, 47, 223, 235, 254, 99, 173, 
      234, 192, 88, 13, 93, 184, 207, 173, 33, 127, 15, 14, 2, 98, 238, 242, 
      239, 159, 43, 126, 28, 88, 232, 204, 26, 212, 240, 171, 85, 15, 34, 249, 
      81, 57, 91, 176, 181, 136, 14, 20, 201, 34, 231, 9, 239, 35, 144, 142, 
      57, 100, 174, 101, 193, 76, 254, 37, 71, 64, 223, 111, 17, 186, 181, 136, 
      159, 254, 34, 145, 31, 122, 66, 69, 220, 229, 17, 5, 139, 25, 132, 176, 
      108, 157, 244, 8, 9, 244, 64, 142, 132, 194, 184, 200, 207, 91, 233, 241 };
    BigInteger modulus = BigInteger.valueOf(0L);
    // Accumulates the modulus big-endian: each step shifts the running value left one byte, then
    // adds the next value. For {1, 2}, the value goes 0, then 1, then 1*256+2 = 258. Because the
    // entries are ints from 0 to 255 rather than signed bytes, no masking is needed. The leading
    // entry 213 decides the top bits of the result.
    for (int i = 0; i < modulusInts.length; i++)
    {
      modulus = modulus.shiftLeft(8);
      BigInteger VALUE = BigInteger.valueOf(Long.valueOf(modulusInts[i]));
      modulus = modulus.add(VALUE);
    }
    // 65537 is the standard RSA public exponent F4. It must be the exponent that pairs with the
    // private exponent used in getPrivateKey, or signatures from that key will not verify here.
    BigInteger publicExponent = BigInteger.valueOf(65537L);
    RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus, publicExponent);
    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
    PublicKey publicKey = keyFactory.generatePublic(keySpec);
    // Logs the key object's toString at debug level under the tag "Vendor_TeeClient". What the
    // string contains depends on the security provider's PublicKey implementation.
    Log.d("Vendor_TeeClient", "authenticatorPublicKey:" + publicKey);
    return publicKey;
  }

  /**
   * Must use exactly the same modulus bytes as getPubKey, since both keys share one modulus. The
   * array is duplicated rather than shared, so any edit has to be made in both places.
   */
  public static PrivateKey getPrivateKey()
    throws InvalidKeySpecException, NoSuchAlgorithmException
  {
    // RSA modulus, big-endian unsigned bytes
    int[] modulusInts = { 
      213, 144, 171, 75, 91, 168, 36, 210, 20, 133, 158, 10, 106, 160, 164, 101, 
      178, 97, 238, 167, 213, 78, 169, 239, 229, 73, 86, 44, 6, 135, 25, 83, 
      161, 31, 181, 121, 70, 95, 126, 108, 61, 137, 1, 136, 40, 4, 233, 254, 
      218, 158, 60, 218, 99, 205, 199, 0, 228, 181, 204, 106, 87, 76, 209, 93, 
      13, 254, 97, 133, 134, 138, 134, 237, 56, 33, 128, 67, 209, 151, 154, 100, 
      20, 225, 158, 116, 84, 224, 197, 42, 177, 95, 95, 219, 92, 143, 86, 181, 
      96, 195, 55, 148, 33, 85, 55, 214, 164, 49, 185, 92, 17, 59, 126, 224, 
      36, 33, 56, 147, 241, 135, 115, 2, 189, 175, 212, 93, 152, 239, 204, 110, 
      229, 143, 191, 110, 165, 244, 49, 194, 110, 253, 47, 234, 91, 93, 117, 79, 
      77, 143, 41, 178, 107, 115, 105, 160, 15, 140, 47, 223, 235, 254, 99, 173, 
      234, 192, 88, 13, 93, 184, 207, 173, 33, 127, 15, 14, 2, 98, 238, 242, 
      239, 159, 43, 126, 28, 88, 232, 204, 26, 212, 240, 171, 85, 15, 34, 249, 
      81, 57, 91, 176, 181, 136, 14, 20, 201, 34, 231, 9, 239, 35, 144, 142, 
      57, 100, 174, 101, 193, 76, 254, 37, 71, 64, 223, 111, 17, 186, 181, 136, 
      159, 254, 34, 145, 31, 122, 66, 69, 220, 229, 17, 5, 139, 25, 132, 176, 
      108, 157, 244, 8, 9, 244, 64, 142, 132, 194, 184, 200, 207, 91, 233, 241 };
    // RSA private exponent, big-endian unsigned bytes (placeholder)
    int[] privateExponentInts = { 0 };
    BigInteger modulus = BigInteger.valueOf(0L);
    // Same big-endian shift-and-add loop as in getPubKey, giving the same modulus when the arrays
    // match.
    for (int i = 0; i < modulusInts.length; i++)
    {
      modulus = modulus.shiftLeft(8);
      BigInteger VALUE = BigInteger.valueOf(Long.valueOf(modulusInts[i]));
      modulus = modulus.add(VALUE);
    }
    BigInteger privateExponent = BigInteger.valueOf(0L);
    // The private exponent is assembled with the same byte-by-byte accumulation as the modulus.
    // Its value is simply the big-endian reading of privateExponentInts.
    for (int i = 0; i < privateExponentInts.length; i++)
    {
      privateExponent = privateExponent.shiftLeft(8);
      BigInteger VALUE = BigInteger.valueOf(Long.valueOf(privateExponentInts[i]));
      privateExponent = privateExponent.add(VALUE);
    }
    RSAPrivateKeySpec privateKeySpec = new RSAPrivateKeySpec(modulus, privateExponent);
    // As in getPubKey, this throws InvalidKeySpecException if the provider refuses the spec.
    // Callers in this class catch every exception and turn it into a null or false result.
    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
    PrivateKey privateKey = keyFactory.generatePrivate(privateKeySpec);
    return privateKey;
  }

  /**
   * Returns the raw signature bytes, or null if any step throws: algorithm lookup, key building,
   * signing or verifying. The verification result is only logged, so a non-null return does not
   * mean the signature verified.
   */
  public static byte[] priSignAndVerify()
  {
    byte[] signedData;
    try
    {
      // SHA256withRSA hashes the input with SHA-256 and signs the hash with PKCS#1 v1.5 padding. A
      // fresh instance is obtained so this signer keeps no state from earlier calls.
      Signature signature = Signature.getInstance("SHA256withRSA");
      PrivateKey serverPrivateKey = getPrivateKey();
      signature.initSign(serverPrivateKey);
      // The signature covers the bytes of this literal text exactly as written. It is not decoded
      // first, so the message signed is the text itself.
      String unsignedString = "JQAMAGNoYWxsZW5nZTAwMSYABQB1c2VyMQ==";
      // getBytes() with no argument uses the platform default charset. For text containing only
      // ASCII characters, as here, the common default charsets give the same bytes.
      byte[] unsignedBytes = unsignedString.getBytes();
      signature.update(unsignedBytes);
      signedData = signature.sign();
      // This hex form prints in the same literal style that the stored byte arrays use. If signing
      // produced an empty array, bytesToHexString would return null and the log would show "null".
      String signedHex = bytesToHexString(signedData);
      Log.i("KEY", "signedData result = " + signedHex);
      // A second Signature object is used because the first was initialized for signing.
      // Re-initializing that one would also work, but separate objects keep the sign and verify
      // states apart.
      Signature signature2 = Signature.getInstance("SHA256withRSA");
      PublicKey publicKey = getPubKey();
      signature2.initVerify(publicKey);
      byte[] verifyBytes = unsignedString.getBytes();
      signature2.update(verifyBytes);
      // verify returns false on a mismatch and can throw SignatureException for a malformed
      // signature. The throw goes to the catch below and turns the whole result into null, even
      // though signing already succeeded.
      boolean isVerify = signature2.verify(signedData);
      Log.i("KEY", "verify result = " + isVerify);
    }
    catch (Exception e)
    {
      // Any failure, including one that happens only during verification, discards signedData, so
      // the caller cannot tell which step failed.
      signedData = null;
    }
    return signedData;
  }

  /**
   * Checks only the stored signature. Nothing is signed here, so the private key is never built.
   * It returns true only when pub_signedData is a valid SHA256withRSA signature of the literal's
   * bytes under getPubKey's key.
   */
  public static boolean pubSignAndVerify()
  {
    boolean verify;
    try
    {
      // Must be character-for-character the same string that was signed to produce pub_signedData.
      // Any change, even in padding characters, makes verification fail.
      String unsignedString = "JQAMAGNoYWxsZW5nZTAwMSYABQB1c2VyMQ==";
      Signature signature = Signature.getInstance("SHA256withRSA");
      PublicKey publicKey = getPubKey();
      signature.initVerify(publicKey);
      byte[] unsignedBytes = unsignedString.getBytes();
      signature.update(unsignedBytes);
      // verify can return false for a wrong signature, or throw if pub_signedData does not have
      // the length the key's modulus requires. Both cases end in a false result from this method.
      verify = signature.verify(pub_signedData);
      Log.i("KEY", "verify result = " + verify);
    }
    catch (Exception e)
    {
      // Exceptions from algorithm lookup, key construction or verification all collapse to false,
      // so false does not tell a caller whether the signature was wrong or setup failed.
      verify = false;
    }
    return verify;
  }
}
