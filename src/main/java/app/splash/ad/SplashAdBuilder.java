package app.splash.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.androidx.basis.fore.ent.BasisEntry;

import app.ads.mix.base.EntryStore;

/**
 * Chained configuration for one splash ad. Every setter returns this, and subclasses implement
 * show.
 */
public abstract class SplashAdBuilder {

    public SplashAdBuilder() {
    }

    public Activity activity;
    public ViewGroup adContainer;
    public BasisEntry entry;
    public EntryStore delegate;
    public int position;
    public int adType;
    public boolean preload;

    public SplashAdBuilder setActivity(Activity activity){
        this.activity = activity;
        return this;
    }

    public SplashAdBuilder setPosition(int position){
        this.position = position;
        return this;
    }

    public SplashAdBuilder setPreload(boolean preload){
        this.preload = preload;
        return this;
    }

    public SplashAdBuilder setContainer(ViewGroup adContainer){
        this.adContainer = adContainer;
        return this;
    }

    public SplashAdBuilder setAdType(int adType){
        this.adType = adType;
        return this;
    }

    public SplashAdBuilder setEntry(BasisEntry entry){
        this.entry = entry;
        return this;
    }

    public SplashAdBuilder setDelegate(EntryStore delegate){
        this.delegate = delegate;
        return this;
    }

    public abstract void show();

    /**
     * Drops the activity reference. The container is emptied but kept, and all other fields stay
     * set.
     */
    public void release(){
        if(this.activity != null){
            this.activity = null;
        }
        if(this.adContainer != null){
            this.adContainer.removeAllViews();
        }
    }

}
