/*
 * Decides when to upload events 1000, 1004 and 1005 through BasisTask, by judging ad request
 * counts and rendered prices against two price entries read from BasisTask slots 0 and 1. The
 * class has no fields of its own. Every counter, timestamp and reported flag is kept in
 * PlateMmkvUtils keys, and slot 1 mostly mirrors slot 0's keys with an Arou suffix. reportRecords
 * stamps the start of a time window and counts its own calls. reportPrice tallies qualifying
 * renders, and its type "1" rule compares the count kept by reportRecords, so both must be called
 * for that rule to fire. The remaining methods pass straight through to BasisTask for switches,
 * decryption, lookups and uploads.
 */
package app.ad.ids;

import android.text.TextUtils;
import android.util.Log;

import app.sdk.core.util.EcpmFormatter;

import com.androidx.basis.BasisTask;
import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.basis.fore.ent.BasisPricEntry;
import com.androidx.utils.PlateMmkvUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The implicit public constructor still allows more instances, but they all read and write the
 * same PlateMmkvUtils keys, so they share progress.
 */
public class ReportManager {

    /**
     * Returns the instance built when InstanceHolder is first initialized; JVM class
     * initialization creates it exactly once.
     */
    public static ReportManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public int getUseGroMediation() {
        // The value comes straight from BasisTask on each call; nothing is cached here.
        return BasisTask.getUseGroMediation();
    }


    public static class InstanceHolder {
        public static final ReportManager instance = new ReportManager();

        public static ReportManager getInstance() {
            return instance;
        }
    }

    /**
     * 获取幸运广告来源
     */
    public int getLuckGGSSource() {
        return BasisTask.getLuckGGSSource();
    }

    /**
     * 数据上报
     */
    public void reportRecords() {
        // Arou requests are counted first and separately, so a missing slot 0 entry does not stop
        // slot 1 from counting.
        Log.i("report records", "reportRecords");
        //Arou
        if (ReportManager.getInstance().getSecondPriceEntry() != null)
            reportRecordsArou();
        //不存在，则直接return
        if (ReportManager.getInstance().getFirstPriceEntry() == null) return;
        //超时
        if (PlateMmkvUtils.getLong("firstLoadRequest") > 0 && System.currentTimeMillis() - PlateMmkvUtils.getLong("firstLoadRequest") > Long.parseLong(ReportManager.getInstance().getFirstPriceEntry().getBid()) * 60L * 1000L)
            return;
        //数据是否已上报
        if (!PlateMmkvUtils.getBoolean("isLoadEcpm", false)) {
            // The bid-window check above runs before the reported flag, so once bid minutes have
            // passed since the first stamp, nothing more is counted. A stamp that is not positive
            // means no earlier call: the current time is stored and the sum starts at 1, and later
            // calls add 1. Example: bid "30" gives 30*60*1000 = 1,800,000 ms, so a call 1,900,000
            // ms after the stamp returns early. Long.parseLong throws NumberFormatException when
            // bid is not a whole number.
            if (PlateMmkvUtils.getLong("firstLoadRequest") > 0)
                PlateMmkvUtils.set("firstLoadRequestSum", PlateMmkvUtils.getInt("firstLoadRequestSum", 0) + 1);
            else {
                PlateMmkvUtils.set("firstLoadRequest", System.currentTimeMillis());
                PlateMmkvUtils.set("firstLoadRequestSum", 1);
            }
        }
    }

    /**
     * Delegates to BasisTask.decryption. reportEvent and both pid lookups route their inputs
     * through here, so callers pass the encrypted form.
     */
    public String decrypt(String source) {
        return BasisTask.decryption(source);
    }

    /**
     * 获取上报渠道数据
     */

    public BasisPricEntry getFirstPriceEntry() {
        // A null slot 0 entry makes both reportRecords and reportPrice skip every first-party
        // step.
        return BasisTask.getPriceEntry(0);
    }

    //获取预渲染开关
    public int getPreKaiPSwitch() {
        return BasisTask.getPreKaiPSwitch();
    }

    /**
     * 广告加载sdk通用的上报接口
     *
     * @param reportType 上报类型
     * @param source     事件来源(解密后上报)
     * @param btId       源id
     * @param msg        其它信息(最多50个字符)
     * @param btPname    源名称
     * @param btPid      源pid
     */
    public void reportEvent(int reportType, String source, String btId, String msg, String btPname, String btPid) {
        // Values are stored as given, so a null btId, btPname or btPid goes into the HashMap as a
        // null value; only msg gets an empty-string replacement.
        Map<String, Object> params = new HashMap<>();
        params.put("bt_id", btId);
        params.put("report_type", reportType);
        params.put("bt_pname", btPname);
        params.put("bt_pid", btPid);
        source = ReportManager.getInstance().decrypt(source);
        params.put("source", source);
        // Example: a 60-character msg keeps characters 0 to 49, and a null msg is sent as an empty
        // string.
        if (msg != null && msg.length() > 50) msg = msg.substring(0, 50);
        params.put("msg", msg == null ? "" : msg);
        uploadProgress(params);
    }

    /**
     * 广告加载sdk通用的上报接口
     *
     * @param params 参数列表
     */
    public void uploadProgress(Map<String, Object> params) {
        // Hands the map unchanged to BasisTask.uploadProgree; reportEvent builds every map that
        // reaches it from this class.
        BasisTask.uploadProgree(params);
    }

    /**
     * 总开关状态
     *
     * @return true是
     */
    public boolean isTotalWOnoff() {
        return BasisTask.isTotalWOnoff();
    }

    /**
     * 根据pid获取分配的幸运广告数据，pid先解密
     */
    public BasisEntry getBasisEntryByPid(String pid) {
        return BasisTask.getBasisEntryByPID(decrypt(pid));
    }

    /**
     * 根据pid获取分配的幸运广告ID，pid先解密，不存在时返回空字符串
     */
    public String getLuckIdByPid(String pid) {
        // An unknown pid gives an empty string instead of null, so callers can use the result
        // without a null check.
        BasisEntry wrapper = BasisTask.getBasisEntryByPID(decrypt(pid));
        if (wrapper != null) return wrapper.getLuckId();
        return "";
    }

    /**
     * Formats a millisecond timestamp as yyyy-MM-dd in the device's default time zone, so
     * reportArouPrice's next-day test follows local midnight. The GregorianCalendar round trip
     * returns the same instant that Date already holds. A new SimpleDateFormat is built on every
     * call.
     */
    public final String formatDate(long date) {
        Date date1 = new Date(date);
        GregorianCalendar greCalendar = new GregorianCalendar();
        greCalendar.setTime(date1);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(greCalendar.getTime());
    }



    /**
     * 获取Arou第二价格方渠道数据
     */

    public BasisPricEntry getSecondPriceEntry() {
        // When this entry is present, every reportRecords and reportPrice call also drives the
        // Arou path.
        return BasisTask.getPriceEntry(1);
    }

    /**
     * ECPM日志上传前的过滤条件（第一价格方）
     *
     * @param type  渠道类型(1-4)
     * @param price 渲染的价格
     */
    public void reportPrice(int type, String price) {
        //arou
        Log.i("上报", "type ="+type+"--price ="+price+"--渲染成功次数 = "+ PlateMmkvUtils.getInt("dvIntervalCountSum"));
        // Slot 1 is evaluated first on every render. Slot 0's guards then run in order: entry
        // present, not yet reported, inside the bid window, render count. The render-count check
        // admits advInterval+1 renders. Example: with advInterval "2", the stored counts 0, 1 and
        // 2 pass and are incremented, and the call that finds 3 returns.
        if (ReportManager.getInstance().getSecondPriceEntry() != null)
            reportArouPrice(type, price);
        //不存在，则直接return
        if (ReportManager.getInstance().getFirstPriceEntry() == null) return;
        //数据是否已上报
        if (PlateMmkvUtils.getBoolean("isLoadEcpm", false)) return;
        //超时
        if (PlateMmkvUtils.getLong("firstLoadRequest") > 0 && System.currentTimeMillis() - PlateMmkvUtils.getLong("firstLoadRequest") > Long.parseLong(ReportManager.getInstance().getFirstPriceEntry().getBid()) * 60L * 1000L)
            return;
        //渲染成功次数
        if (PlateMmkvUtils.getInt("dvIntervalCountSum") > Integer.parseInt(ReportManager.getInstance().getFirstPriceEntry().getAdvInterval()))
            return;
        else
            PlateMmkvUtils.set("dvIntervalCountSum", PlateMmkvUtils.getInt("dvIntervalCountSum") + 1);

        //ECPM日志
        if (getFirstPriceEntry().getSumPrice() != null && !getFirstPriceEntry().getSumPrice().isEmpty() && Long.parseLong(getFirstPriceEntry().getSumPrice()) > 0L) {
            // A positive sumPrice in slot 0 switches to the accumulated-price rule, which replaces
            // the per-channel rules. Each price is combined into the stored sumPrice with
            // EcpmFormatter.add, except that the first render stores its price as is because the
            // stored sum is empty. The event fires once the configured total is no longer greater
            // than the running value. The method returns here whether or not it reported.
            // getSumPrice must parse as a whole number.
            String currentPrice = price;
            String sumPrice = PlateMmkvUtils.getString("sumPrice");
            Log.i("上报", "sumPrice ="+sumPrice);
            if (!TextUtils.isEmpty(sumPrice))
                currentPrice = EcpmFormatter.add(sumPrice, price, 1);
            Log.i("上报", "addPrice ="+currentPrice);
            PlateMmkvUtils.set("sumPrice", currentPrice);
            //达到阈值，则停止
            if (!EcpmFormatter.isGreater(EcpmFormatter.divide(getFirstPriceEntry().getSumPrice(), "1", 1), currentPrice)) {
                Log.e("上报", "sumPrice: "+getFirstPriceEntry().getSumPrice());
                // The flag is set before uploading, so later reportPrice calls stop at the
                // reported check and 1000 is not sent again while the flag stays stored.
                PlateMmkvUtils.set("isLoadEcpm", Boolean.TRUE);
                reportEvent1000();
            }
            return;
        }

        //价格
        int price1 = -1;
        // Each channel value is a pair split on "-". The first number is the price a render must
        // reach to count, and the second is used only by type "1" as that channel's required
        // tally. Example: "30-2" gives price1 = 30. An empty value, a split that does not give
        // exactly two parts, or a type outside 1 to 4 leaves price1 at -1, so this render is not
        // tallied.
        if (type == 1) {
            if (TextUtils.isEmpty(ReportManager.getInstance().getFirstPriceEntry().getKppricenew()))
                price1 = -1;
            else if (ReportManager.getInstance().getFirstPriceEntry().getKppricenew().split("-").length == 2)
                price1 = Integer.parseInt(ReportManager.getInstance().getFirstPriceEntry().getKppricenew().split("-")[0]);
            else
                price1 = -1;
        } else if (type == 2) {
            if (TextUtils.isEmpty(ReportManager.getInstance().getFirstPriceEntry().getQppricenew()))
                price1 = -1;
            else if (ReportManager.getInstance().getFirstPriceEntry().getQppricenew().split("-").length == 2)
                price1 = Integer.parseInt(ReportManager.getInstance().getFirstPriceEntry().getQppricenew().split("-")[0]);
            else
                price1 = -1;
        } else if (type == 3) {
            if (TextUtils.isEmpty(ReportManager.getInstance().getFirstPriceEntry().getCppricenew()))
                price1 = -1;
            else if (ReportManager.getInstance().getFirstPriceEntry().getCppricenew().split("-").length == 2)
                price1 = Integer.parseInt(ReportManager.getInstance().getFirstPriceEntry().getCppricenew().split("-")[0]);
            else
                price1 = -1;
        }else if (type == 4) {
            if (TextUtils.isEmpty(ReportManager.getInstance().getFirstPriceEntry().getSppricenew()))
                price1 = -1;
            else if (ReportManager.getInstance().getFirstPriceEntry().getSppricenew().split("-").length == 2)
                price1 = Integer.parseInt(ReportManager.getInstance().getFirstPriceEntry().getSppricenew().split("-")[0]);
            else
                price1 = -1;
        }
        //type=0时，累计达标渲染次数达到frequency即上报
        if (ReportManager.getInstance().getFirstPriceEntry().getType().equals("0")) {
            // In type "0", a render is tallied for its channel when EcpmFormatter.isGreater
            // reports the threshold is not greater than the price. The four channel tallies are
            // then summed against frequency, even when this render was not tallied. Example:
            // frequency "3" with qualifying renders on types 1, 1 and 3 gives 2+1+0+0 = 3 and
            // reports.
            if (price1 != -1) {
                if (!EcpmFormatter.isGreater(EcpmFormatter.divide(String.valueOf(price1), "1", 1), price)) {
                    if (type == 1) {
                        PlateMmkvUtils.set("kppricenew", PlateMmkvUtils.getInt("kppricenew", 0) + 1);
                    } else if (type == 2) {
                        PlateMmkvUtils.set("qppricenew", PlateMmkvUtils.getInt("qppricenew", 0) + 1);
                    } else if (type == 3) {
                        PlateMmkvUtils.set("cppricenew", PlateMmkvUtils.getInt("cppricenew", 0) + 1);
                    }else if (type == 4) {
                        PlateMmkvUtils.set("sppricenew", PlateMmkvUtils.getInt("sppricenew", 0) + 1);
                    }
                }
            }
            //上报日志
            if ((PlateMmkvUtils.getInt("kppricenew", 0) + PlateMmkvUtils.getInt("cppricenew", 0) + PlateMmkvUtils.getInt("qppricenew", 0)+PlateMmkvUtils.getInt("sppricenew", 0)) >= Integer.parseInt(ReportManager.getInstance().getFirstPriceEntry().getFrequency())) {
                PlateMmkvUtils.set("isLoadEcpm", Boolean.TRUE);
                ReportManager.getInstance().reportEvent1000();
            }
        } else if (ReportManager.getInstance().getFirstPriceEntry().getType().equals("1")) {
            // Type "1" keeps its own tallies with a 1 suffix, so type "0" counts are not reused.
            // getType() must be non-null because equals is called on it. Any type other than "0"
            // or "1" only advances the render count.
            if (price1 != -1) {
                if (!EcpmFormatter.isGreater(EcpmFormatter.divide(String.valueOf(price1), "1", 1), price)) {
                    if (type == 1) {
                        PlateMmkvUtils.set("kppricenew1", PlateMmkvUtils.getInt("kppricenew1", 0) + 1);
                    } else if (type == 2) {
                        PlateMmkvUtils.set("qppricenew1", PlateMmkvUtils.getInt("qppricenew1", 0) + 1);
                    } else if (type == 3) {
                        PlateMmkvUtils.set("cppricenew1", PlateMmkvUtils.getInt("cppricenew1", 0) + 1);
                    }else if (type == 4) {
                        PlateMmkvUtils.set("sppricenew1", PlateMmkvUtils.getInt("sppricenew1", 0) + 1);
                    }
                }
            }
            //请求次数达到frequency时，判断是否上报日志
            if (PlateMmkvUtils.getInt("firstLoadRequestSum", 0) >= Integer.parseInt(ReportManager.getInstance().getFirstPriceEntry().getFrequency())) {
                boolean isKp = true;
                boolean isC = true;
                boolean isQ = true;
                boolean isS = true;

                if (!TextUtils.isEmpty(ReportManager.getInstance().getFirstPriceEntry().getKppricenew()) && ReportManager.getInstance().getFirstPriceEntry().getKppricenew().split("-").length == 2)
                    isKp = !(PlateMmkvUtils.getInt("kppricenew1", 0) < Integer.parseInt(ReportManager.getInstance().getFirstPriceEntry().getKppricenew().split("-")[1]));

                if (!TextUtils.isEmpty(ReportManager.getInstance().getFirstPriceEntry().getCppricenew()) && ReportManager.getInstance().getFirstPriceEntry().getCppricenew().split("-").length == 2)
                    isC = !(PlateMmkvUtils.getInt("cppricenew1", 0) < Integer.parseInt(ReportManager.getInstance().getFirstPriceEntry().getCppricenew().split("-")[1]));

                if (!TextUtils.isEmpty(ReportManager.getInstance().getFirstPriceEntry().getQppricenew()) && ReportManager.getInstance().getFirstPriceEntry().getQppricenew().split("-").length == 2)
                    isQ = !(PlateMmkvUtils.getInt("qppricenew1", 0) < Integer.parseInt(ReportManager.getInstance().getFirstPriceEntry().getQppricenew().split("-")[1]));

                if (!TextUtils.isEmpty(ReportManager.getInstance().getFirstPriceEntry().getSppricenew()) && ReportManager.getInstance().getFirstPriceEntry().getSppricenew().split("-").length == 2)
                    isS = !(PlateMmkvUtils.getInt("sppricenew1", 0) < Integer.parseInt(ReportManager.getInstance().getFirstPriceEntry().getSppricenew().split("-")[1]));


                //所有条件都满足时才上报
                if (isKp && isC && isQ && isS) {
                    PlateMmkvUtils.set("isLoadEcpm", Boolean.TRUE);
                    //上报日志
                    ReportManager.getInstance().reportEvent1000();
                }
            }
        }
    }

    /**
     * 上报1000事件（第一价格方）
     */
    public final void reportEvent1000() {
        // Sent for slot 0 only after isLoadEcpm has been stored, from either the accumulated rule
        // or one of the two type rules.
        BasisTask.uploadGjEvent("1000");
    }

    /**
     * ECPM日志上传前的过滤条件（第二价格方）
     *
     * @param type  渠道类型(1-4)
     * @param price 渲染的价格
     */
    public void reportArouPrice(int type, String price) {
        // Mirrors reportPrice for slot 1 using Arou keys, except that every report also stores
        // ttarou_time before sending 1004. Once reported, the method only runs the next-day 1005
        // check. It is called only when getSecondPriceEntry is non-null, and the later guards
        // dereference that entry.
        Log.i("上报", "Arou type ="+type+"--price ="+price+"--渲染成功次数 = "+ PlateMmkvUtils.getInt("dvIntervalCountArouSum"));
        //数据是否已上报
        if (PlateMmkvUtils.getBoolean("isLoadEcpmArou", false)) {
            // After the report, the first call made on the calendar day after it fires 1005 once;
            // "isReport1005Arou" marks it as sent. Yesterday is taken as now minus 86,400,000 ms,
            // which fits in an int.
            if (!PlateMmkvUtils.getBoolean("isReport1005Arou", false) && TextUtils.equals(formatDate(PlateMmkvUtils.getLong("ttarou_time")), formatDate(System.currentTimeMillis() - 24 * 3600 * 1000))) {
                //如果上报时间是前一天，则上报次留事件
                Log.i("上报", "Arou 次留");
                // The flag is set before uploading, so a repeat call the same day does not resend
                // 1005. If no call arrives on the day after the report, the date test stops
                // matching and 1005 is never sent.
                PlateMmkvUtils.set("isReport1005Arou", Boolean.TRUE);
                reportEvent1005();
            }
            // Returning here, before the window and render checks, lets the 1005 check run no
            // matter how much of the bid window has passed.
            return;
        }
        //超时
        if (PlateMmkvUtils.getLong("firstLoadRequestArou") > 0 && System.currentTimeMillis() - PlateMmkvUtils.getLong("firstLoadRequestArou") > Long.parseLong(ReportManager.getInstance().getSecondPriceEntry().getBid()) * 60L * 1000L)
            return;
        //渲染成功次数
        if (PlateMmkvUtils.getInt("dvIntervalCountArouSum") > Integer.parseInt(ReportManager.getInstance().getSecondPriceEntry().getAdvInterval()))
            return;
        else
            PlateMmkvUtils.set("dvIntervalCountArouSum", PlateMmkvUtils.getInt("dvIntervalCountArouSum") + 1);

        // Same accumulated-price rule as slot 0, kept in sumPriceArou and compared against slot
        // 1's total.
        if (getSecondPriceEntry().getSumPrice() != null && !getSecondPriceEntry().getSumPrice().isEmpty() && Long.parseLong(getSecondPriceEntry().getSumPrice()) > 0L) {
            String currentPrice = price;
            String sumPrice = PlateMmkvUtils.getString("sumPriceArou");
            Log.i("上报", "sumPriceArou ="+sumPrice);
            if (!TextUtils.isEmpty(sumPrice))
                currentPrice = EcpmFormatter.add(sumPrice, price, 1);
            Log.i("上报", "addPriceArou ="+currentPrice);
            PlateMmkvUtils.set("sumPriceArou", currentPrice);
            if (!EcpmFormatter.isGreater(EcpmFormatter.divide(getSecondPriceEntry().getSumPrice(), "1", 1), currentPrice)) {
                Log.e("上报", "sumPriceArou:" + getSecondPriceEntry().getSumPrice());
                PlateMmkvUtils.set("isLoadEcpmArou", Boolean.TRUE);
                // ttarou_time is stored at each of the three report points because the 1005 date
                // comparison reads it.
                PlateMmkvUtils.set("ttarou_time", System.currentTimeMillis());
                reportEvent1004();
            }
            return;
        }

        // Slot 1's channel pairs are parsed exactly as slot 0's, with -1 meaning the render is not
        // tallied.
        int price1 = -1;
        if (type == 1) {
            if (TextUtils.isEmpty(ReportManager.getInstance().getSecondPriceEntry().getKppricenew()))
                price1 = -1;
            else if (ReportManager.getInstance().getSecondPriceEntry().getKppricenew().split("-").length == 2)
                price1 = Integer.parseInt(ReportManager.getInstance().getSecondPriceEntry().getKppricenew().split("-")[0]);
            else
                price1 = -1;
        } else if (type == 2) {
            if (TextUtils.isEmpty(ReportManager.getInstance().getSecondPriceEntry().getQppricenew()))
                price1 = -1;
            else if (ReportManager.getInstance().getSecondPriceEntry().getQppricenew().split("-").length == 2)
                price1 = Integer.parseInt(ReportManager.getInstance().getSecondPriceEntry().getQppricenew().split("-")[0]);
            else
                price1 = -1;
        } else if (type == 3) {
            if (TextUtils.isEmpty(ReportManager.getInstance().getSecondPriceEntry().getCppricenew()))
                price1 = -1;
            else if (ReportManager.getInstance().getSecondPriceEntry().getCppricenew().split("-").length == 2)
                price1 = Integer.parseInt(ReportManager.getInstance().getSecondPriceEntry().getCppricenew().split("-")[0]);
            else
                price1 = -1;
        } else if (type == 4) {
            if (TextUtils.isEmpty(ReportManager.getInstance().getSecondPriceEntry().getSppricenew()))
                price1 = -1;
            else if (ReportManager.getInstance().getSecondPriceEntry().getSppricenew().split("-").length == 2)
                price1 = Integer.parseInt(ReportManager.getInstance().getSecondPriceEntry().getSppricenew().split("-")[0]);
            else
                price1 = -1;
        }
        //type=0时，累计达标渲染次数达到frequency即上报
        if (ReportManager.getInstance().getSecondPriceEntry().getType().equals("0")) {
            if (price1 != -1) {
                if (!EcpmFormatter.isGreater(EcpmFormatter.divide(String.valueOf(price1), "1", 1), price)) {
                    if (type == 1) {
                        PlateMmkvUtils.set("kppricenewArou", PlateMmkvUtils.getInt("kppricenewArou", 0) + 1);
                    } else if (type == 2) {
                        PlateMmkvUtils.set("qppricenewArou", PlateMmkvUtils.getInt("qppricenewArou", 0) + 1);
                    } else if (type == 3) {
                        PlateMmkvUtils.set("cppricenewArou", PlateMmkvUtils.getInt("cppricenewArou", 0) + 1);
                    } else if (type == 4) {
                        PlateMmkvUtils.set("sppricenewArou", PlateMmkvUtils.getInt("sppricenewArou", 0) + 1);
                    }
                }
            }
            // Sums the four Arou tallies against slot 1's frequency, matching slot 0's type "0"
            // rule.
            if ((PlateMmkvUtils.getInt("kppricenewArou", 0) + PlateMmkvUtils.getInt("cppricenewArou", 0) + PlateMmkvUtils.getInt("qppricenewArou", 0) + PlateMmkvUtils.getInt("sppricenewArou", 0)) >= Integer.parseInt(ReportManager.getInstance().getSecondPriceEntry().getFrequency())) {
                PlateMmkvUtils.set("isLoadEcpmArou", Boolean.TRUE);
                PlateMmkvUtils.set("ttarou_time", System.currentTimeMillis());
                Log.i("上报", "Arou 门槛0");
                ReportManager.getInstance().reportEvent1004();
            }
        } else if (ReportManager.getInstance().getSecondPriceEntry().getType().equals("1")) {
            if (price1 != -1) {
                if (!EcpmFormatter.isGreater(EcpmFormatter.divide(String.valueOf(price1), "1", 1), price)) {
                    if (type == 1) {
                        PlateMmkvUtils.set("kppricenew1Arou", PlateMmkvUtils.getInt("kppricenew1Arou", 0) + 1);
                    } else if (type == 2) {
                        PlateMmkvUtils.set("qppricenew1Arou", PlateMmkvUtils.getInt("qppricenew1Arou", 0) + 1);
                    } else if (type == 3) {
                        PlateMmkvUtils.set("cppricenew1Arou", PlateMmkvUtils.getInt("cppricenew1Arou", 0) + 1);
                    } else if (type == 4) {
                        PlateMmkvUtils.set("sppricenew1Arou", PlateMmkvUtils.getInt("sppricenew1Arou", 0) + 1);
                    }
                }
            }
            // This gate reads the request count that reportRecordsArou keeps. Channels with
            // missing or malformed pairs stay true here, as they do for slot 0.
            if (PlateMmkvUtils.getInt("firstLoadRequestSumArou", 0) >= Integer.parseInt(ReportManager.getInstance().getSecondPriceEntry().getFrequency())) {
                boolean isKp = true;
                boolean isC = true;
                boolean isQ = true;
                boolean isS = true;

                if (!TextUtils.isEmpty(ReportManager.getInstance().getSecondPriceEntry().getKppricenew()) && ReportManager.getInstance().getSecondPriceEntry().getKppricenew().split("-").length == 2)
                    isKp = !(PlateMmkvUtils.getInt("kppricenew1Arou", 0) < Integer.parseInt(ReportManager.getInstance().getSecondPriceEntry().getKppricenew().split("-")[1]));

                if (!TextUtils.isEmpty(ReportManager.getInstance().getSecondPriceEntry().getCppricenew()) && ReportManager.getInstance().getSecondPriceEntry().getCppricenew().split("-").length == 2)
                    isC = !(PlateMmkvUtils.getInt("cppricenew1Arou", 0) < Integer.parseInt(ReportManager.getInstance().getSecondPriceEntry().getCppricenew().split("-")[1]));

                if (!TextUtils.isEmpty(ReportManager.getInstance().getSecondPriceEntry().getQppricenew()) && ReportManager.getInstance().getSecondPriceEntry().getQppricenew().split("-").length == 2)
                    isQ = !(PlateMmkvUtils.getInt("qppricenew1Arou", 0) < Integer.parseInt(ReportManager.getInstance().getSecondPriceEntry().getQppricenew().split("-")[1]));

                if (!TextUtils.isEmpty(ReportManager.getInstance().getSecondPriceEntry().getSppricenew()) && ReportManager.getInstance().getSecondPriceEntry().getSppricenew().split("-").length == 2)
                    isS = !(PlateMmkvUtils.getInt("sppricenew1Arou", 0) < Integer.parseInt(ReportManager.getInstance().getSecondPriceEntry().getSppricenew().split("-")[1]));

                //所有条件都满足时才上报
                if (isKp && isC && isQ && isS) {
                    PlateMmkvUtils.set("isLoadEcpmArou", Boolean.TRUE);
                    PlateMmkvUtils.set("ttarou_time", System.currentTimeMillis());
                    Log.i("上报", "Arou 门槛1");
                    ReportManager.getInstance().reportEvent1004();
                }
            }
        }
    }

    /**
     * 数据上报（第二价格方）
     */
    public void reportRecordsArou() {
        Log.i("report records", "reportRecordsArou");
        // Has no null check of its own, so it relies on reportRecords calling it only when the
        // slot 1 entry exists. The bid is parsed only after firstLoadRequestArou has been stamped.
        if (PlateMmkvUtils.getLong("firstLoadRequestArou") > 0 && System.currentTimeMillis() - PlateMmkvUtils.getLong("firstLoadRequestArou") > Long.parseLong(ReportManager.getInstance().getSecondPriceEntry().getBid()) * 60L * 1000L)
            return;
        //数据是否已上报
        if (!PlateMmkvUtils.getBoolean("isLoadEcpmArou", false)) {
            // Uses the same stamp-then-count scheme as reportRecords on Arou keys; counting stops
            // once isLoadEcpmArou is stored.
            if (PlateMmkvUtils.getLong("firstLoadRequestArou") > 0)
                PlateMmkvUtils.set("firstLoadRequestSumArou", PlateMmkvUtils.getInt("firstLoadRequestSumArou", 0) + 1);
            else {
                PlateMmkvUtils.set("firstLoadRequestArou", System.currentTimeMillis());
                PlateMmkvUtils.set("firstLoadRequestSumArou", 1);
            }
        }
    }

    /**
     * 上报事件
     */
    public final void reportEvent1004() {
        // Sent at each slot 1 report point, after isLoadEcpmArou and ttarou_time have been stored.
        BasisTask.uploadGjEvent("1004");
    }

    /**
     * 上报事件
     */
    public final void reportEvent1005() {
        // reportArouPrice sends this at most once per stored isReport1005Arou flag.
        BasisTask.uploadGjEvent("1005");
    }

    public void reportJhCount() {
        // Passes straight through to BasisTask.uploadJhCountEvent and does not touch the stored
        // counters.
        BasisTask.uploadJhCountEvent();
    }
}
