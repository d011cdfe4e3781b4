/*
 * Estimates a player's level from a game record string. It opens the bundled predictor asset
 * twice, loads one stream into a new predictor network, passes the other to the level estimator,
 * then closes both and returns the estimate. mainActivity must be set before the first call,
 * because the asset manager is reached through it.
 */
package com.allaria.reversi.googleplay;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import app.cyrovio.LevelEstimator;
import app.cyrovio.LevelPredictor;
import app.cyrovio.network.NetworkBase;

public class ArtificalIntelligence {
    static public Activity mainActivity = null;

    /**
     * accSet is not read. Each call builds a new predictor and reopens the assets, so nothing is
     * cached between calls.
     */
    static public int getForecastLv(String record, String accSet) {

        NetworkBase AIMoudle = new LevelPredictor();

        InputStream moudleStream = null;
        InputStream levelStream = null;
        AssetManager assetManager = mainActivity.getResources().getAssets();
        try {
            moudleStream = assetManager.open("predictor.pt");
            levelStream = assetManager.open("predictor.pt");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The load result is only logged. The estimate below is computed whether loading succeeded
        // or not.
        boolean loaded = AIMoudle.loadParameters(moudleStream);
        Log.i("Test1", "Load module: " + loaded);


        StringBuffer info = new StringBuffer();
        // The float estimate is cast to int, which truncates it, so 3.8 becomes 3. info gathers
        // the estimator's message for the log line below.
        int predictLevel = (int)LevelEstimator.predictLevel(record, 0.0f, levelStream, info);
        IOUtils.close(moudleStream);
        IOUtils.close(levelStream);

        Log.i("Test6", "Level: " + predictLevel + " Msg: " + info);
        return predictLevel;
    }
}
