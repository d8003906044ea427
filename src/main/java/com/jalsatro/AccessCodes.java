/*
 * Holds three random digit codes and a set of integer values, all read and written through getters
 * and setters. Each generate method builds its code one random digit at a time and puts the
 * caller's check digit at a fixed index, which the matching check-digit getter reads back. The
 * first code uses digits 0 to 5 and the other two only 0 and 1. The int constructor stores valueB,
 * sets valueP to 0 and generates all three codes with check digit 0; the no-argument constructor
 * leaves the codes null and every value at 0.
 */
package com.jalsatro;

import java.util.Random;

public class AccessCodes {
    private String firstCode;
    private String secondCode;
    private String thirdCode;
    private int valueA;
    private int valueB;
    /**
     * Rapports copies valueC into its partieTotal and valueE into its teamsPerDepart.
     */
    private int valueC;
    private int valueD;
    private int valueE;
    private int valueF;
    private int valueG;
    private int valueH;
    private int valueI;
    private int valueJ;
    private int valueN;
    private int valueO;
    /**
     * RapportsItemSelectedListener treats a valueP of 0 as an incomplete table, so the int
     * constructor marks a new instance as incomplete.
     */
    private int valueP;

    public int getValueA() {
        return this.valueA;
    }

    public void setValueA(int valueA) {
        this.valueA = valueA;
    }

    public void setFirstCode(String firstCode) {
        this.firstCode = firstCode;
    }

    public int getValueB() {
        return this.valueB;
    }

    public void setValueB(int valueB) {
        this.valueB = valueB;
    }

    public void setSecondCode(String secondCode) {
        this.secondCode = secondCode;
    }

    public int getValueC() {
        return this.valueC;
    }

    public void setValueC(int valueC) {
        this.valueC = valueC;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }

    public int getValueD() {
        return this.valueD;
    }

    public void setValueD(int valueD) {
        this.valueD = valueD;
    }

    public int getValueE() {
        return this.valueE;
    }

    public void setValueE(int valueE) {
        this.valueE = valueE;
    }

    public int getValueF() {
        return this.valueF;
    }

    public void setValueF(int valueF) {
        this.valueF = valueF;
    }

    public int getValueG() {
        return this.valueG;
    }

    public void setValueG(int valueG) {
        this.valueG = valueG;
    }

    public int getValueH() {
        return this.valueH;
    }

    public void setValueH(int valueH) {
        this.valueH = valueH;
    }

    public int getValueI() {
        return this.valueI;
    }

    public void setValueI(int valueI) {
        this.valueI = valueI;
    }

    public int getValueJ() {
        return this.valueJ;
    }

    public void setValueJ(int valueJ) {
        this.valueJ = valueJ;
    }

    public String getFirstCode() {
        return this.firstCode;
    }

    // 56 random digits, the check digit, then 200 more random digits
    public void generateFirstCode(int checkDigit) {
        String str = "";
        String str2 = "";
        Random rand = new Random();
        // nextInt(6) yields 0 to 5, so only the check digit can be 6 to 9; str and str2 trade
        // roles each step, and str holds the result after each loop.
        for (int i = 0; i < 56; i++) {
            str = String.valueOf(str2) + rand.nextInt(6);
            str2 = str;
        }
        // The check digit is appended as its decimal text, so it must be one digit from 0 to 9 to
        // fill index 56 alone; 12, for example, would be read back as 1.
        str2 = String.valueOf(str) + checkDigit;
        str = str2;
        for (int i2 = 0; i2 < 200; i2++) {
            str2 = String.valueOf(str) + rand.nextInt(6);
            str = str2;
        }
        this.firstCode = str;
    }

    /**
     * Reads index 56 of the 257-character code (56 + 1 + 200); firstCode must be set first,
     * because the no-argument constructor leaves it null.
     */
    public int getFirstCodeCheckDigit() {
        return Integer.valueOf(this.firstCode.substring(56, 57)).intValue();
    }

    public String getSecondCode() {
        return this.secondCode;
    }

    /**
     * Index 15 holds the check digit of the 64-character second code (15 + 1 + 48).
     */
    public int getSecondCodeCheckDigit() {
        return Integer.valueOf(this.secondCode.substring(15, 16)).intValue();
    }

    public void setValueN(int valueN) {
        this.valueN = valueN;
    }

    public int getValueN() {
        return this.valueN;
    }

    public String getThirdCode() {
        return this.thirdCode;
    }

    public void setValueO(int valueO) {
        this.valueO = valueO;
    }

    public int getValueO() {
        return this.valueO;
    }

    public void setValueP(int valueP) {
        this.valueP = valueP;
    }

    public int getValueP() {
        return this.valueP;
    }

    /**
     * Same layout as the first code but with binary digits: 15 random digits, the check digit at
     * index 15, then 48 more.
     */
    public void generateSecondCode(int checkDigit) {
        String str = "";
        String str2 = "";
        Random rand = new Random();
        for (int i = 0; i < 15; i++) {
            str = String.valueOf(str2) + rand.nextInt(2);
            str2 = str;
        }
        str2 = String.valueOf(str) + checkDigit;
        str = str2;
        for (int i2 = 0; i2 < 48; i2++) {
            str2 = String.valueOf(str) + rand.nextInt(2);
            str = str2;
        }
        this.secondCode = str;
    }

    /**
     * Binary digits: 9 random digits, the check digit at index 9, then 12 more, giving 22
     * characters.
     */
    public void generateThirdCode(int checkDigit) {
        String str = "";
        String str2 = "";
        Random rand = new Random();
        for (int i = 0; i < 9; i++) {
            str = String.valueOf(str2) + rand.nextInt(2);
            str2 = str;
        }
        str2 = String.valueOf(str) + checkDigit;
        str = str2;
        for (int i2 = 0; i2 < 12; i2++) {
            str2 = String.valueOf(str) + rand.nextInt(2);
            str = str2;
        }
        this.thirdCode = str;
    }

    public AccessCodes(int valueB) {
        this.valueB = valueB;
        this.valueP = 0;
        // Each code starts with check digit 0, so both check-digit getters return 0 until a code
        // is regenerated.
        generateFirstCode(0);
        generateSecondCode(0);
        generateThirdCode(0);
    }

    public AccessCodes() {
    }
}
