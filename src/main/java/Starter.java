/**
 * Запуск MIDlet: при первом старте — инициализация (init),
 * при каждом старте — снятие паузы и показ заставки (showSplash).
 */
public class Starter {

	public Starter(MFMain midlet) {
		// Новый экземпляр MIDlet ещё не инициализирован
		if (MFMain.instance != midlet) {
			midlet.init();
		}
		MFMain.appPaused = false;
		midlet.showSplash();
	}
}
