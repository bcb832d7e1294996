/*
 * A plain value holder with no JSON annotations, filled through setters that each return the same
 * instance so calls chain, as in new OfflineQuote().setStep(s).setWeight(w).setA(x). Step and
 * Weight are kept as strings and the other three fields as boxed Double, which stay null until
 * set.
 */
package com.dravimex.deliver.api.models;

public class OfflineQuote {

    String Step ;
    String Weight;
    Double A;
    Double B;
    Double C;


    public Double getA() {
        return A;
    }

    public OfflineQuote setA(Double a) {
        A = a;
        return this;
    }

    public Double getB() {
        return B;
    }

    public OfflineQuote setB(Double b) {
        B = b;
        return this;
    }

    public Double getC() {
        return C;
    }

    public OfflineQuote setC(Double c) {
        C = c;
        return this;
    }

    public String getStep() {
        return Step;
    }

    public OfflineQuote setStep(String step) {
        Step = step;
        return this;
    }

    public String getWeight() {
        return Weight;
    }

    public OfflineQuote setWeight(String weight) {
        Weight = weight;
        return this;
    }
}
