/*
 * Named byte constants, several of them with the same value: TYPE_2A, TYPE_2B and TYPE_2C are all
 * 2, so a comparison cannot tell those apart. TYPE_MIN is Byte.MIN_VALUE, -128.
 */
package unnamed;

/**
 * Byte type codes; some values are shared by several constants.
 */
public interface TypeCodes
{
    byte TYPE_1A = 1;
    byte TYPE_2A = 2;
    byte TYPE_6A = 6;
    byte TYPE_2B = 2;
    byte TYPE_0 = 0;
    byte TYPE_MIN = Byte.MIN_VALUE;
    byte TYPE_1B = 1;
    byte TYPE_2C = 2;
    byte TYPE_3 = 3;
    byte TYPE_6B = 6;
    byte TYPE_7 = 7;
    byte TYPE_8 = 8;
    byte TYPE_9 = 9;
    byte TYPE_10 = 10;
    byte TYPE_11 = 11;
    byte TYPE_12 = 12;
    byte TYPE_13 = 13;
    byte TYPE_14 = 14;
    byte TYPE_16 = 16;
    byte TYPE_20 = 20;
    byte TYPE_18 = 18;
    byte TYPE_19 = 19;
}
