/**
 * Запуск MIDlet: при первом старте — инициализация (xConst),
 * при каждом старте — снятие паузы и показ заставки (xCont).
 */
public class Starter {

	public Starter(MFMain midlet) {
		// Новый экземпляр MIDlet ещё не инициализирован
		if (MFMain.instance != midlet) {
			midlet.xConst();
		}
		MFMain.appPaused = false;
		midlet.xCont();
	}
}
