package melberen.gambrell.freegb;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Inflates the layout for the mode: mode 0 uses svgm, and modes 1 and 2 use svgm3. viewType "s"
 * picks svgm2 or svgm4 instead. Any other mode leaves rootView unchanged.
 */
class GVSm$1 implements Runnable {
    final GVSm owner;
    private final LayoutInflater inflater;
    private final ViewGroup container;

    GVSm$1(GVSm fragment, LayoutInflater inflater, ViewGroup container) {
        owner = fragment;
        this.inflater = inflater;
        this.container = container;
    }

    @Override
    public void run() {
        if(GVSm.mode == 0){
            if(GVSm.viewType.equals("s")){
                GVSm.rootView = inflater.inflate(R.layout.svgm2, container, false);
            }
            else{ GVSm.rootView = inflater.inflate(R.layout.svgm, container, false);}
        }
        else if(GVSm.mode == 1 || GVSm.mode == 2){
            if(GVSm.viewType.equals("s")){
                GVSm.rootView = inflater.inflate(R.layout.svgm4, container, false);
            }
            else{ GVSm.rootView = inflater.inflate(R.layout.svgm3, container, false);}
        }
    }
}
