/*
 * Paints the whole screen black, and run makes that paint finish before it starts the game through
 * the MIDlet's shared instance.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Заставка при запуске: чистый экран, затем запуск игры.
 */
public class SplashCanvas extends Canvas implements Runnable {

	public SplashCanvas() {
		setFullScreenMode(true);
	}

	protected void paint(Graphics graphics) {
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, getWidth(), getHeight());
	}

	public void run() {
		repaint();
		serviceRepaints();
		MFMain.instance.startGame();
	}
}
