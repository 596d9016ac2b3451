/*
 * MIDlet entry point: its constructor builds one cGame, and the start, pause and destroy callbacks
 * are forwarded to it.
 */
import javax.microedition.midlet.MIDlet;

public class GloftMI3
	extends MIDlet
{
	static GloftMI3 _theMIDlet;
	static cGame _theGame;

	public GloftMI3()
	{
		_theMIDlet = this;
		_theGame = new cGame();
	}

	public void startApp()
	{
		_theGame.start();
	}

	public void pauseApp()
	{
		_theGame.pause();
	}

	public void destroyApp(boolean unconditional)
	{
		_theGame.destroy();
		notifyDestroyed();
	}
}
