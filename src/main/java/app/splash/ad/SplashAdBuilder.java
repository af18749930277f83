/*
 * Collects the settings for one splash ad through chained setters, each of which stores its
 * argument and returns the same builder, and leaves the showing to a subclass. build only calls
 * show2, so every setter a subclass depends on must run before build. release drops the activity
 * reference and removes any views from the container.
 */
package app.splash.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.androidx.basis.fore.ent.BasisEntry;

import app.ads.mix.base.EntryStore;

/**
 * Chained configuration for one ad. Every setter returns this, subclasses implement show2, and
 * build starts it.
 */
public abstract class SplashAdBuilder {

    public SplashAdBuilder() {
    }

    public Activity activity;
    public ViewGroup adContainer;
    public BasisEntry entry;
    /**
     * callback stores the same store in both fields, so either one may be read.
     */
    public EntryStore delegate, helper;
    public int position;
    public int adType;
    public boolean preload;

    public SplashAdBuilder activity(Activity activity){
        this.activity = activity;
        return this;
    }

    public SplashAdBuilder slotId(int position){
        this.position = position;
        return this;
    }

    /**
     * The flag passed here is kept in the preload field.
     */
    public SplashAdBuilder enabled(boolean preload){
        this.preload = preload;
        return this;
    }

    public SplashAdBuilder container(ViewGroup adContainer){
        this.adContainer = adContainer;
        return this;
    }

    public SplashAdBuilder adType(int adType){
        this.adType = adType;
        return this;
    }

    public SplashAdBuilder entry(BasisEntry entry){
        this.entry = entry;
        return this;
    }

    public SplashAdBuilder callback(EntryStore delegate){
        this.delegate = delegate;
        this.helper = delegate;
        return this;
    }

    public abstract void show2();

    public void build() {
        show2();
    }

    public void release(){
        if(this.activity != null){
            this.activity = null;
        }
        if(this.adContainer != null){
            this.adContainer.removeAllViews();
        }
    }

}
