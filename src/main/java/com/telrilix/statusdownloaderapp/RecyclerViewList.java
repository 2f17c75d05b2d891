/*
 * Adapter for ListScreen that shows each ListModel title as a button. On a tap it records the
 * entry's detail on the screen, then either requests a Facebook interstitial or opens the detail
 * at once, following the static AdsManager counters it shares with MainActivity. The ad outcome is
 * reported to the ListScreen, not to the adapter.
 */
package com.telrilix.statusdownloaderapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewList extends RecyclerView.Adapter<RecyclerViewList.ViewHolder> implements MyAdsListner {
    private List<ListModel> listModels;
    /**
     * The owning screen: its desc field is written on each tap, and it receives the ad callbacks.
     */
    ListScreen context;
    String fbInterStialAds2;
    String admobInterstialAd;
    public RecyclerViewList(ListScreen listScreen, List<ListModel> listModels, String fbInterStialAds2,String admobInterstialAd) {
        this.context=listScreen;
        this.listModels = listModels;
        this.fbInterStialAds2=fbInterStialAds2;
        this.admobInterstialAd=admobInterstialAd;
    }

    @NonNull
    @Override
    public RecyclerViewList.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button,parent,false);
        return new ViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewList.ViewHolder holder, int position) {

        ListModel listModel=listModels.get(position);

        holder.btnTitle.setText(listModel.getTitle());
        // Captured at each bind, so a recycled holder gets a new listener carrying its current
        // entry's detail.
        String desc=listModel.getDesc();
        holder.btnTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This must be set before onInterstitialClosed runs, because the screen reads
                // desc when it opens DetailScreen.
                context.desc=desc;


                // Show an interstitial only on every interstitialCounter-th click
                if (AdsManager.interstitialCounter<=0){
                    AdsManager.interstitialCounter=1;
                }
                if (AdsManager.intersCounterlocal % AdsManager.interstitialCounter ==0) {
                    AdsManager.intersCounterlocal += 1;
                    // The screen, not this adapter, is passed as listener, so ListScreen's
                    // callbacks decide what follows the ad.
                    AdsManager.getInstance().showFBInterstitial(context, fbInterStialAds2, context);
                } else {
                    AdsManager.intersCounterlocal += 1;

                    // No ad is due, so the detail opens through the same path a closed
                    // interstitial takes.
                    context.onInterstitialClosed();

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return listModels.size();
    }


    @Override
    public void onFBNativeAddError() {
       AdsManager.getInstance().LoadAdmobNativeAd(context,admobInterstialAd,context);
    }

    @Override
    public void onInterstitialClosed() {

    }

    @Override
    public void onFBInterstitialError() {
        AdsManager.getInstance().loadAdmobInterstitial(context,admobInterstialAd,context);
    }

    @Override
    public void onAdmobInterstitialError() {
        AdsManager.getInstance().showStartAppInterstitial(context,"",context);
    }

    @Override
    public void onStartAppError() {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        Button btnTitle;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            btnTitle=itemView.findViewById(R.id.btn_title);

        }
    }
}
