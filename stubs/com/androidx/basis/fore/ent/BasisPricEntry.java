// Stand-in for the maker's ad-configuration service (com.androidx.basis): the price-report settings of one
// party. The stand-in configuration has none (BasisTask.getPriceEntry gives null), so nothing builds one.
package com.androidx.basis.fore.ent;

public class BasisPricEntry {
    public String bid, advInterval, sumPrice, kppricenew, qppricenew, cppricenew, sppricenew, type, frequency;

    public String getBid() { return bid; }
    public String getAdvInterval() { return advInterval; }
    public String getSumPrice() { return sumPrice; }
    public String getKppricenew() { return kppricenew; }
    public String getQppricenew() { return qppricenew; }
    public String getCppricenew() { return cppricenew; }
    public String getSppricenew() { return sppricenew; }
    public String getType() { return type; }
    public String getFrequency() { return frequency; }
}
