/*
 * Checks whether an ad of a requested kind is ready for a placement and, if not, starts loading
 * it, then tells a ClassifyListener of success or error. loadAd is the entry point: it maps a
 * numeric type to a BasisEntry from ReportManager and dispatches to loadInterstitial, loadSplash
 * or loadRewardVideo. Each of these branches on ReportManager's source value. When it is 7, they
 * read AdReportManager's shared map of WM* ad objects keyed by luck id and hand work to
 * AdPreloader; otherwise they build an AT* ad object and load it through an anonymous listener.
 * Load failures send a pair of events to ReportManager before the listener hears the error, and
 * only the static splashAd field outlives a call.
 */
package app.ads.sdk.loader;

import android.content.Context;
import android.util.Log;

import com.androidx.basis.BasisTask;
import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.provider.R;
import com.androidx.provider.callback.ClassifyListener;
import com.androidx.utils.PlateStringUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.splash.WMSplashAd;

import java.util.HashMap;
import java.util.Map;

import app.ad.ids.ReportManager;
import app.ad.ids.AdReportManager;
import app.ad.sdk.windmill.preload.AdPreloader;
import app.sdk.core.util.StringUtils;
import app.sdk.core.util.DimenUtils;
import app.sdk.core.util.DisplayUtils;

/**
 * Static helpers only; no instance state is used.
 */
public class AdLoader {

  /**
   * Holds the most recently created splash ad. It is overwritten on every non-7 call to
   * loadSplash, so callbacks of an older request read the newer object.
   */
  public static ATSplashAd splashAd;

  /**
   * Used by the splash listener so that onAdLoaded checks whatever splashAd currently points to,
   * not a captured instance.
   */
  public static ATSplashAd getSplashAd() {
    return splashAd;
  }

  /**
   * Reports the splash ad's load outcome only. It calls success if an ad is already ready or
   * becomes ready, and error on timeout, no-fill, a not-ready result after loading, or a
   * synchronous exception. Show, dismiss and click events do not reach the listener.
   */
  public static void loadSplash(BasisEntry entity, Context context, ClassifyListener listener) {
    try {
      String luckId = entity.getLuckId();
      // With source 7, the splash path never builds an AT* object: it either reuses a ready
      // WMSplashAd found under the luck id or asks AdPreloader to load one, passing the listener
      // on.
      if (ReportManager.getInstance().getLuckGGSSource() == 7) {
        // A null entry means nothing has been loaded for this luck id, so preloading is started.
        if (AdReportManager.getInstance().map.get(luckId) == null) {
          AdPreloader.preloadSplash(context, listener);
        } else if (AdReportManager.getInstance().map.get(luckId) instanceof WMSplashAd) {
          // A present but not-yet-ready ad is preloaded again rather than reported as an error.
          if (((WMSplashAd) AdReportManager.getInstance().map.get(luckId)).isReady()) {
            Log.e("new androidx component:", "开屏展示");
            if (listener != null) {
              listener.success();
            }
          } else {
            AdPreloader.preloadSplash(context, listener);
          }
        }
      } else {

        // 开屏广告
        splashAd =
            new ATSplashAd(
                context,
                luckId,
                new ATSplashAdListener() {
                  // Receives a boolean timeout flag. A timed-out load is treated as an error even
                  // though the callback reports a load.
                  @Override
                  public void onAdLoaded(boolean isTimeout) {
                    if (isTimeout) {
                      // 广告加载超时
                      if (listener != null) {
                        listener.error("开屏加载超时");
                      }
                    } else {
                      // Reads the static field, not the instance built above. A later loadSplash
                      // call can therefore decide this result.
                      if (getSplashAd() != null && getSplashAd().isAdReady()) {
                        if (listener != null) {
                          listener.success();
                        }
                      } else {
                        // Failure reporting always sends two events: first code 0 with an empty
                        // detail, then code 2 carrying the same text that the listener receives.
                        ReportManager.getInstance()
                            .reportEvent(
                                0,
                                PlateStringUtils.getString(R.string.wjom_knxjwl),
                                luckId,
                                "",
                                entity.getPositionName(),
                                entity.getPositionId());
                        ReportManager.getInstance()
                            .reportEvent(
                                2,
                                PlateStringUtils.getString(R.string.wjom_knxjwl),
                                luckId,
                                "isAdReady为false",
                                entity.getPositionName(),
                                entity.getPositionId());
                        if (listener != null) {
                          listener.error("isAdReady为false");
                        }
                      }
                    }
                  }

                  // No-fill uses the same two-event report as a not-ready load, with the library's
                  // full error text as the detail.
                  @Override
                  public void onNoAdError(AdError adError) {
                    ReportManager.getInstance()
                        .reportEvent(
                            0,
                            PlateStringUtils.getString(R.string.wjom_knxjwl),
                            luckId,
                            "",
                            entity.getPositionName(),
                            entity.getPositionId());
                    ReportManager.getInstance()
                        .reportEvent(
                            2,
                            PlateStringUtils.getString(R.string.wjom_knxjwl),
                            luckId,
                            adError.getFullErrorInfo(),
                            entity.getPositionName(),
                            entity.getPositionId());
                    if (listener != null) {
                      listener.error(adError.getFullErrorInfo());
                    }
                  }

                  // Gives the same message as the isTimeout branch of onAdLoaded, so callers
                  // cannot tell the two timeout paths apart.
                  @Override
                  public void onAdLoadTimeout() {
                    // 广告加载超时
                    if (listener != null) {
                      listener.error("开屏加载超时");
                    }
                  }

                  // These remaining callbacks are intentionally left empty here; display-time
                  // events are not forwarded to the listener.
                  @Override
                  public void onAdShow(ATAdInfo entity) {
                    // 展示成功，会在这里回调

                  }

                  @Override
                  public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo atSplashAdExtraInfo) {

                  }

                  @Override
                  public void onAdClick(ATAdInfo entity) {
                    // 点击回调
                  }
                },
                10000,
                "");
        // Checked right after construction, so a splash already cached for this placement succeeds
        // immediately without a new load or local extras.
        if (splashAd.isAdReady()) {
          Log.e("new androidx component:", "展示");
          if (listener != null) {
            listener.success();
          }
        } else {
          Log.e("new androidx component:", "请求");
          // Local extras request a size larger than the screen: each dimension is the screen size
          // plus DimenUtils.dpToPx(100). If that returns 300, a 1080×2340 screen asks for
          // 1380×2640.
          Map<String, Object> localExtra = new HashMap<>();
          localExtra.put(
              "key_width",
              DisplayUtils.getScreenWidth(context) + DimenUtils.dpToPx(100.0F));
          localExtra.put(
              "key_height",
              DisplayUtils.getScreenHeight(context) + DimenUtils.dpToPx(100.0F));
          splashAd.setLocalExtra(localExtra);
          // The outcome arrives later through the listener above. The surrounding try only catches
          // exceptions thrown before loadAd returns.
          splashAd.loadAd();
        }
      }
    } catch (Exception e) {
      // The exception message is appended to a fixed prefix; a null message appears as the text
      // "null".
      if (listener != null) {
        listener.error("开屏加载异常 " + e.getMessage());
      }
    }
  }

  /**
   * Maps type to placement: 1 and 2 use BASIS_ONE, 3 uses BASIS_TWO, 4 uses BASIS_ZERO, and 9 uses
   * BASIS_FOUR. Types 1–3 load interstitials, 4 loads the splash and 9 loads the rewarded video.
   * Any other type leaves entity null and ends in the error branch.
   */
  public static void loadAd(Context context, int type, ClassifyListener listener) {
    BasisEntry entity = null;
    switch (type) {
      case 1:
        // Type 1 under source 7 bypasses the entry lookup entirely and delegates to a separate
        // preloader singleton, passing true; nothing below runs for it.
        if (ReportManager.getInstance().getLuckGGSSource() == 7) {
          app.ads.mix.sigmob.preload.AdPreloader.getInstance().preload(context, listener, true);
          return;
        }
        // Type 1 under any other source shares type 2's entry and is then handled as an
        // interstitial.
        entity = ReportManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ONE);
        break;
      case 2:
        entity = ReportManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ONE);
        break;
      case 3:
        entity = ReportManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_TWO);
        break;
      case 4:
        entity = ReportManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_ZERO);
        break;
      case 9:
        entity = ReportManager.getInstance().getBasisEntryByPid(BasisTask.BASIS_FOUR);
        break;
      default:
        {
          break;
        }
    }
    // Both a missing entry and an entry with an empty luck id count as "not found", since every
    // loader keys on the luck id.
    if (entity != null && !StringUtils.isEmpty(entity.getLuckId())) {
      switch (type) {
        case 1:
        case 2:
        case 3:
          loadInterstitial(entity, context, listener, type);
          break;
        case 4:
          loadSplash(entity, context, listener);
          break;
        case 9:
          loadRewardVideo(entity, context, listener);
          break;
        default:
          {
            break;
          }
      }
    } else {
      // The listener is not null-checked here, so callers of loadAd must always supply one.
      listener.error("未找到xBean");
    }
  }

  /**
   * The type argument only matters under source 7, where 2 selects a normal interstitial preload
   * and 3 a full-screen one. In the other branch every type loads the same ATInterstitial.
   */
  public static void loadInterstitial(
      BasisEntry entity, Context context, ClassifyListener listener, int type) {
    // Under source 7 only types 2 and 3 are handled; any other type returns without calling the
    // listener.
    if (ReportManager.getInstance().getLuckGGSSource() == 7) {
      if (type == 2 || type == 3) {
        // No stored ad for the luck id means a fresh preload, with the type choosing the preload
        // method.
        if (AdReportManager.getInstance().map.get(entity.getLuckId()) == null) {
          switch (type) {
            case 2:
              AdPreloader.preloadInterstitial(context, entity, listener, null);
              break;
            case 3:
              AdPreloader.preloadFullScreenInterstitial(context, entity, listener, null);
              break;
            default:
              break;
          }
        } else if (AdReportManager.getInstance().map.get(entity.getLuckId()) instanceof WMInterstitialAd) {
          // A ready WMInterstitialAd succeeds at once. Unlike the splash and reward paths,
          // listener is not null-checked here.
          if (((WMInterstitialAd) AdReportManager.getInstance().map.get(entity.getLuckId())).isReady()) {
            Log.e("new androidx component:", "tobix插全屏展示");
            listener.success();
          } else {
            // Same dispatch as the empty-map case above: a not-ready ad is preloaded again instead
            // of failing.
            switch (type) {
              case 2:
                AdPreloader.preloadInterstitial(context, entity, listener, null);
                break;
              case 3:
                AdPreloader.preloadFullScreenInterstitial(context, entity, listener, null);
                break;
              default:
                break;
            }
          }
        }
      }
    } else {
      // A new ATInterstitial is built on every call and not stored, so readiness depends on the
      // library's own cache for the placement id.
      final ATInterstitial interstitialAd = new ATInterstitial(context, entity.getLuckId());
      // The listener is attached only when a load is needed. If an ad is already ready, success is
      // reported with no listener set.
      if (!interstitialAd.isAdReady()) {

        Log.e("new androidx component:", "请求");
        // Only the load callbacks inform the caller; playback, click, close and download callbacks
        // are left empty.
        interstitialAd.setAdListener(
            new ATInterstitialExListener() {
              // Readiness is checked again after the load. A load that still leaves nothing
              // showable is reported and turned into an error.
              @Override
              public void onInterstitialAdLoaded() {
                if (interstitialAd.isAdReady()) {
                  if (listener != null) {
                    listener.success();
                  }
                } else {
                  ReportManager.getInstance()
                      .reportEvent(
                          0,
                          PlateStringUtils.getString(R.string.wjom_knxjwl),
                          entity.getLuckId(),
                          "",
                          entity.getPositionName(),
                          entity.getPositionId());
                  ReportManager.getInstance()
                      .reportEvent(
                          2,
                          PlateStringUtils.getString(R.string.wjom_knxjwl),
                          entity.getLuckId(),
                          "isAdReady为false",
                          entity.getPositionName(),
                          entity.getPositionId());
                  if (listener != null) {
                    listener.error("isAdReady为false");
                  }
                }
              }

              // Uses the two-event failure report, then passes the same full error text to the
              // listener.
              @Override
              public void onInterstitialAdLoadFail(AdError adError) {
                ReportManager.getInstance()
                    .reportEvent(
                        0,
                        PlateStringUtils.getString(R.string.wjom_knxjwl),
                        entity.getLuckId(),
                        "",
                        entity.getPositionName(),
                        entity.getPositionId());
                ReportManager.getInstance()
                    .reportEvent(
                        2,
                        PlateStringUtils.getString(R.string.wjom_knxjwl),
                        entity.getLuckId(),
                        adError.getFullErrorInfo(),
                        entity.getPositionName(),
                        entity.getPositionId());
                if (listener != null) {
                  listener.error(adError.getFullErrorInfo());
                }
              }

              // Video errors arrive after a successful load, so they are ignored here rather than
              // reported as a load failure.
              @Override
              public void onInterstitialAdVideoError(AdError adError) {}

              @Override
              public void onDeeplinkCallback(ATAdInfo adInfo, boolean success) {}

              @Override
              public void onDownloadConfirm(
                  Context confirmContext, ATAdInfo adInfo, ATNetworkConfirmInfo confirmInfo) {}

              @Override
              public void onInterstitialAdVideoStart(ATAdInfo adInfo) {}

              @Override
              public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {}

              @Override
              public void onInterstitialAdClose(ATAdInfo adInfo) {}

              @Override
              public void onInterstitialAdClicked(ATAdInfo adInfo) {}

              @Override
              public void onInterstitialAdShow(ATAdInfo adInfo) {}
            });
        // Starts the asynchronous load; the result reaches the caller only through the callbacks
        // above.
        interstitialAd.load();
      } else {
        // Reached when the placement already has a ready ad, so no request is made.
        Log.e("new androidx component:", "展示");
        if (listener != null) {
          listener.success();
        }
      }
    }
  }

  /**
   * Mirrors loadInterstitial for rewarded video, without a type switch: source 7 reuses or
   * preloads a WMRewardAd, and any other source loads an ATRewardVideoAd.
   */
  public static void loadRewardVideo(
      BasisEntry entity, Context context, ClassifyListener listener) {
    // As with the splash path, a stored object of another class under this luck id falls through
    // both branches and the listener is never called.
    if (ReportManager.getInstance().getLuckGGSSource() == 7) {
      if (AdReportManager.getInstance().map.get(entity.getLuckId()) == null) {
        AdPreloader.preloadRewardVideo(context, entity, listener, null);
      } else if (AdReportManager.getInstance().map.get(entity.getLuckId()) instanceof WMRewardAd) {
        // A stored but not-ready WMRewardAd is preloaded again, so a stale entry is replaced
        // rather than reported.
        if (((WMRewardAd) AdReportManager.getInstance().map.get(entity.getLuckId())).isReady()) {
          Log.e("new androidx component:", "激励展示");
          if (listener != null) {
            listener.success();
          }
        } else {
          AdPreloader.preloadRewardVideo(context, entity, listener, null);
        }
      }
    } else {
      // A fresh, unstored ad object is built for each call; only a cached ready ad for the
      // placement skips the load.
      final ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(context, entity.getLuckId());
      if (!rewardVideoAd.isAdReady()) {

        // Reward, play and close callbacks are empty, so this loader only says whether a video
        // could be loaded, not whether it was watched.
        rewardVideoAd.setAdListener(
            new ATRewardVideoListener() {
              @Override
              public void onRewardedVideoAdLoaded() {
                if (rewardVideoAd.isAdReady()) {
                  if (listener != null) {
                    listener.success();
                  }
                } else {
                  ReportManager.getInstance()
                      .reportEvent(
                          0,
                          PlateStringUtils.getString(R.string.wjom_knxjwl),
                          entity.getLuckId(),
                          "",
                          entity.getPositionName(),
                          entity.getPositionId());
                  ReportManager.getInstance()
                      .reportEvent(
                          2,
                          PlateStringUtils.getString(R.string.wjom_knxjwl),
                          entity.getLuckId(),
                          "isAdReady为false",
                          entity.getPositionName(),
                          entity.getPositionId());
                  if (listener != null) {
                    listener.error("isAdReady为false");
                  }
                }
              }

              // Uses the same two-event report as the not-ready case, with the library's full
              // error text as the detail.
              @Override
              public void onRewardedVideoAdFailed(AdError adError) {
                ReportManager.getInstance()
                    .reportEvent(
                        0,
                        PlateStringUtils.getString(R.string.wjom_knxjwl),
                        entity.getLuckId(),
                        "",
                        entity.getPositionName(),
                        entity.getPositionId());
                ReportManager.getInstance()
                    .reportEvent(
                        2,
                        PlateStringUtils.getString(R.string.wjom_knxjwl),
                        entity.getLuckId(),
                        adError.getFullErrorInfo(),
                        entity.getPositionName(),
                        entity.getPositionId());
                if (listener != null) {
                  listener.error(adError.getFullErrorInfo());
                }
              }

              // Play failures happen after loading and are not forwarded.
              @Override
              public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {}

              @Override
              public void onReward(ATAdInfo adInfo) {}

              @Override
              public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {}

              @Override
              public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {}

              @Override
              public void onRewardedVideoAdClosed(ATAdInfo adInfo) {}

              @Override
              public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {}
            });
        // The result arrives asynchronously through onRewardedVideoAdLoaded or
        // onRewardedVideoAdFailed.
        rewardVideoAd.load();
      } else {
        // A cached ready video succeeds without attaching a listener or loading.
        Log.e("new androidx component:", "展示");
        if (listener != null) {
          listener.success();
        }
      }
    }
  }
}
