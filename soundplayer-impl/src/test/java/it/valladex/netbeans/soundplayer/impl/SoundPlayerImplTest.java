/*
 * Checks that a newly built SoundPlayerImpl can play the background-job-completed default sound
 * without throwing.
 */
package it.valladex.netbeans.soundplayer.impl;

import it.valladex.netbeans.soundplayer.SoundPlayer;

import org.junit.Test;

/***********************************************************************************************************************
 *
 * SoundPlayer test
 *
 **********************************************************************************************************************/
@SuppressWarnings("StringConcatenationMissingWhitespace")
public class SoundPlayerImplTest
  {
    @Test
    public void testPlay()
      {
        final SoundPlayerImpl instance = new SoundPlayerImpl();
        // With no assertion, the test passes as long as neither the constructor nor this call
        // throws.
        instance.play(SoundPlayer.DefaultSound.BACKGROUND_JOB_COMPLETED);
      }
  }
