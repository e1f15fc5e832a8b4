/*
 * Holds three tap sound ids, each starting at 0, next to a SoundPool created for up to 50
 * simultaneous music-stream sounds.
 */
package com.zaltazo.synapptico.classes;

import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPoolManager{
	public int mCorrectTapSoundId = 0;
    public int mLastCorrectTapSoundId = 0;
    public int mWrongTapSoundId = 0;

	SoundPool mSoundPool = new SoundPool(50, AudioManager.STREAM_MUSIC, 100);
	
	public void playSound(int soundId){
    }
}
