/*
 * Wraps one MMAPI Player for an audio resource. The one-argument constructor builds a MIDI player,
 * and the two-argument one builds an MPEG player. Both prefetch the player and fetch its
 * VolumeControl. play loops the sound, playA plays it once, and setLevel and setLevelA change the
 * volume, stopping at zero and restarting a player that isn't running. Failures are printed and
 * leave MP or control null, which makes later calls return early.
 */
package Main;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class MusicPlayer implements PlayerListener
   {
      Player MP;
      VolumeControl control;
      public MusicPlayer(String filename)
             {

    	  InputStream is = getClass().getResourceAsStream(filename);
      // A missing resource is only logged. createPlayer then throws, the catch prints it, and MP
      // stays null.
      if(is == null){System.out.println("Error happens: InputStream not found "+filename);}
             try{
             MP = Manager.createPlayer(is,"audio/midi");
             MP.addPlayerListener(this);
             MP.prefetch();
             
             	
             control = (VolumeControl)MP.getControl("VolumeControl");
            
              }catch(Exception e){
            	  e.printStackTrace();
            	  }  
               
             }
      /**
       * The int argument only selects this MPEG variant.
       */
      public MusicPlayer(String filename,int m){                                           
    	  InputStream is = getClass().getResourceAsStream(filename);
          if(is == null){System.out.println("Error happens: InputStream not found "+filename);}
                 try{                                                                      
                 MP = Manager.createPlayer(is,"audio/mpeg");
                 MP.addPlayerListener(this);
                 MP.prefetch();
                 
                 control = (VolumeControl)MP.getControl("VolumeControl");
                  }catch(Exception e){
                	  e.printStackTrace();
                	  }                                                                  
                   
           }

      
      public void play(){
          if(MP == null) return;
          try{
         
             // Sets 9999 repetitions, rather than MMAPI's -1 for endless looping.
             MP.setLoopCount(9999);
             MP.start();
             }catch(MediaException e){
                 e.printStackTrace();
             }
         }
      public void playA(){
          if(MP == null) return;
          try{
             MP.setLoopCount(1);
             MP.start();
             }catch(MediaException e){
                 e.printStackTrace();
             }
         }
      /**
       * L is expected in VolumeControl's 0–100 range. A level of zero stops playback, and a
       * nonzero level restarts a stopped player through play. Exceptions are silently ignored.
       */
      public void setLevel(int L){
          if(control == null) return;
          control.setLevel(L);
          try{
          if((control.getLevel() == 0)){MP.stop();}else 
        	  if((control.getLevel() != 0) && (MP.getState() != Player.STARTED)){this.play();}
          }catch(Exception e){}
      }
      
      /**
       * Same as setLevel, but a restart plays the sound once.
       */
      public void setLevelA(int L){
          if(control == null) return;
          control.setLevel(L);
          try{
          if((control.getLevel() == 0)){MP.stop();}else 
        	  if((control.getLevel() != 0) && (MP.getState() != Player.STARTED)){this.playA();}
          }catch(Exception e){}
      }
      
		/**
		 * Player events are received but ignored.
		 */
		public void playerUpdate(Player player, String event, Object eventData) {
	}
	
   }
