import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Главный класс MIDlet — точка входа и координатор игры.
 * Управляет главным меню, экранами (заставка, опции, рекорды, об игре),
 * основным игровым циклом (герой, сердца, HUD, мини-карта),
 * загрузкой уровней и фоновой музыкой.
 */
public class MFMain extends MIDlet implements Runnable {

	/** Заставку ещё нужно показать — сбрасывается при первом вызове showSplash(). */
	private boolean splashPending;

	/** Статическая ссылка на текущий экземпляр MIDlet — для доступа из других классов */
	public static MFMain instance;

	/** Пункты главного меню: ИГРАТЬ, ЭТАП, РЕКОРДЫ, ОПЦИИ, ОБ ИГРЕ, ВЫХОД */
	public static final String[] MENU_ITEMS = {
		"ИГРАТЬ",
		"< ",
		"РЕКОРДЫ",
		"ОПЦИИ",
		"ОБ ИГРЕ",
		"ВЫХОД"
	};

	/** Индекс выделенного пункта главного меню (0..5) */
	public static int menuIndex;

	/** Выделенная строка на экране опций (0 — яркие цвета, иначе приглушённые) */
	public static int optionsCursor;

	/** Выбор в диалоге "Выйти?" (1 — подсвечивается "Нет") */
	public static int dialogChoice;

	/** Смещение прокрутки текста на экране "Об игре" */
	public static int aboutScroll;

	/** Флаг работы основного цикла приложения (false → завершение) */
	public static boolean running;

	/** Текущий экран (0 = игра, 1 = главное меню, 2 = опции, 3 = рекорды, 4 = об игре, 5 = таблица рекордов, 6 = заставка) */
	public static int screenState;

	/** Приложение свернуто (не рисуем). Ставится в pauseApp(). */
	public static boolean appPaused;

	/** Открыт диалог паузы "Выйти?" — игровая логика и таймер стоят. */
	public static boolean gamePaused;

	/** Уровень завершается (конец игры, время вышло, победа) — ввод заблокирован. */
	public static boolean levelFinishing;

	/** Нужно залить экран цветом фона. Сбрасывается в drawScreen(). */
	public static boolean needClear;

	public static boolean reservedFlag;

	/** Поток основного цикла — запускается в startGame(). */
	public static Thread gameThread;

	/** Генератор случайных чисел. */
	public static Random random;

	/** Маленький шрифт. */
	public static Font smallFont;

	/** Большой шрифт — для меню и заголовков. */
	public static Font largeFont;

	/** Основной экран (Canvas) — хранит состояние клавиш. */
	public static MainCanvas mainCanvas;

	/** Карта уровня — загрузка .MAP, тайлы, отрисовка. */
	public static Level level;

	/** Таблица рекордов. */
	public static Records records;

	/** Таймер отсчёта времени уровня. */
	public static Timer timer;

	/** Задача таймера — раз в секунду уменьшает оставшееся время. */
	public static TimerTask timerTask;

	/** Таймер тикает (true во время игры). */
	public static boolean timeRunning;

	/** Оставшееся время уровня в секундах. */
	public static int totalTime;

	/** Единицы секунд (0..9) — для отображения на HUD. */
	public static int secondsUnits;

	/** Десятки секунд (0..5). */
	public static int secondsTens;

	/** Минуты. */
	public static int minutes;

	/** Цвет фона (RGB) для заливки экрана. */
	public static int bgRed;
	public static int bgGreen;
	public static int bgBlue;

	/** Изображение заставки — загружается в run() из "tit.png". */
	public static Image splashImage = null;

	public static int reserved1;
	public static int reserved2;

	/** Включено мигание (fade) на заставке. */
	public static boolean splashBlink;

	/** Показывать нижние строки текста заставки. */
	public static boolean showSplashText;

	/** Текущее значение яркости мигания на заставке (0..255). */
	public static int fadeValue;

	/** Шаг изменения яркости (инвертируется при достижении границ). */
	public static int fadeStep;

	// ─── Расположение сердец (в тайлах, умножаются на 16 для пикселей) ───
	// Формат: [x0,y0, x1,y1, ..., x11,y11] (12 пар)

	/** Сердца — Уровень 1 */
	public static final byte[] HEARTS_LEVEL1 = {22, 5, 22, 9, 20, 24, 24, 37, 30, 37, 37, 35, 38, 20, 6, 33, 6, 36, 9, 29, 11, 15, 27, 28};

	/** Сердца — Уровень 2 */
	public static final byte[] HEARTS_LEVEL2 = {4, 6, 13, 13, 28, 1, 35, 1, 31, 24, 14, 31, 17, 29, 16, 23, 1, 35, 6, 18, 33, 34, 6, 24};

	/** Сердца — Уровень 3 */
	public static final byte[] HEARTS_LEVEL3 = {6, 1, 17, 2, 15, 6, 33, 6, 34, 11, 33, 14, 3, 11, 1, 33, 8, 32, 16, 15, 23, 24, 14, 24};

	/** Сердца — Уровень 4 */
	public static final byte[] HEARTS_LEVEL4 = {8, 20, 2, 2, 27, 2, 2, 37, 24, 18, 22, 26, 24, 31, 34, 32, 34, 28, 34, 15, 33, 35, 18, 20};

	/** Сердца — Уровень 5 */
	public static final byte[] HEARTS_LEVEL5 = {6, 8, 33, 8, 6, 31, 33, 31, 1, 15, 38, 15, 38, 25, 1, 25, 9, 4, 30, 4, 9, 35, 30, 35};

	/** Сердца — Уровень 6 */
	public static final byte[] HEARTS_LEVEL6 = {1, 1, 38, 1, 38, 38, 1, 38, 8, 8, 13, 14, 26, 15, 32, 15, 26, 28, 32, 32, 6, 26, 15, 33};

	// ─── Состояние сердец ───

	/** Координаты сердец в пикселях. */
	public static int[] heartX;
	public static int[] heartY;

	/** Сердце ещё не собрано. */
	public static boolean[] heartAlive;

	/** Сердце попадает на экран (только такие можно собрать). */
	public static boolean[] heartVisible;

	/** Текущий кадр анимации сердца (0..5). */
	public static int[] heartFrame;

	/** Герой. */
	public static Hero player;

	/** Общий счёт: 25 за сердце, остаток времени × 2 за пройденный уровень. */
	public static int score;

	/** Количество жизней. */
	public static int lives;

	/** Количество собранных сердец на текущем уровне. */
	public static int collected;

	/** Номер этапа в группе (0..5). */
	public static int stage;

	/** Индекс загруженного уровня (0..5) — для позиций сердец, старта и лимита времени. */
	public static int levelIndex;

	/** Индекс уровня для восстановления лимита времени. */
	public static int timeLimitIndex;

	/** Группа этапов (0..2) — добавляет сердец к цели. */
	public static int group;

	/** Максимальный номер этапа в пункте меню "< N ЭТАП>". */
	public static int maxStage;

	/** Выбранный в меню этап. */
	public static int selectedStage;

	public static int reserved3;
	public static int reserved4;

	/** Смещение камеры в пикселях. */
	public static int cameraX;
	public static int cameraY;

	/** Фоновые изображения. */
	public static Image backImage1;
	public static Image backImage2;
	public static Image backImage3;

	/** Изображение цифр 8×10 — для жизней, сердец, таймера и счёта. */
	public static Image digitsImage;

	/** Игровая панель (pan.png). */
	public static Image panelImage;

	/** Спрайт-лист сердца (6 кадров по 16 px). */
	public static Image coinImage;

	/** Мини-карта уровня (80×80) — рисуется в диалоге паузы. */
	public static Image minimapImage;

	/** Игровой цикл уровня работает. */
	public static boolean levelRunning;

	/** Время начала сообщения (конец игры/время вышло/победа), для отсчёта 3 секунд. */
	public static long phaseStart;

	public static int reserved5;

	/** Счётчик кадров — мигание героя на мини-карте. */
	public static int frameCounter;

	/** Текущее сообщение поверх игры (0 — нет, 1 — конец игры, 2 — выход, 3 — время вышло, 4 — победа). */
	public static int overlay;

	/** Нужно перерисовать чёрный фон и панель. */
	public static boolean needPanel;

	/** Показывается вступление уровня. */
	public static boolean introActive;

	/** Время начала вступления. */
	public static long introStart;

	/** Начальная позиция X героя для каждого уровня. */
	public static final int[] START_X = {320, 64, 24, 528, 320, 320};

	/** Начальная позиция Y героя для каждого уровня. */
	public static final int[] START_Y = {328, 32, 24, 96, 320, 336};

	/** Лимит времени для каждого уровня в секундах. */
	public static final int[] TIME_LIMITS = {330, 270, 330, 300, 300, 330};

	/** Стрелки прокрутки на экране "Об игре". */
	public Image upImage;
	public Image downImage;

	/** Позиция мини-карты для отметок собранных сердец. */
	public static int minimapX = 48;
	public static int minimapY = 88;

	/** Музыка играет. */
	private boolean musicOn;

	/** MIDI-плеер. null → создаётся в playMusic(). */
	private Player midiPlayer;

	/**
	 * При первом вызове показывает заставку и запускает её поток.
	 */
	protected void showSplash() {
		if (this.splashPending) {
			this.splashPending = false;
			SplashCanvas splash = new SplashCanvas();
			Display.getDisplay(this).setCurrent(splash);
			new Thread(splash).start();
		}
	}

	// ═══════════════════════════════════════════════════════════════════════
	// run() — главный цикл приложения:
	//   [ЗАСТАВКА] → [ГЛАВНОЕ МЕНЮ / ОПЦИИ / РЕКОРДЫ / ОБ ИГРЕ] → [ИГРА] → меню
	// Каждый тик 50ms: ввод → логика → repaint() → ожидание.
	// ═══════════════════════════════════════════════════════════════════════
	public void run() {
		Display.getDisplay(this).setCurrent(mainCanvas);

		// === ИНИЦИАЛИЗАЦИЯ ===
		if (running) {
			g.freeMemory();
			splashBlink = false;
			showSplashText = false;
			screenState = 6;
			bgBlue = 255;
			bgGreen = 255;
			bgRed = 255;
			showSplashText = true;
			showSplashText = false;
			fadeValue = 255;
			fadeStep = 16;
			bgBlue = 255;
			bgGreen = 255;
			bgRed = 255;
			splashImage = g.loadImage("tit.png");
			splashBlink = true;

			// Заставка держится 1.5 сек
			repaintAndWait(1500L);
			g.playTune(1, g.menuTune);
			resetState();
			splashImage = null;

			g.freeMemory();
			// Twelve slots match the 12 coordinate pairs in each level table.
			heartX = new int[12];
			heartY = new int[12];
			heartAlive = new boolean[12];
			heartVisible = new boolean[12];
			heartFrame = new int[12];
			random = new Random(System.currentTimeMillis());

			backImage1 = g.loadImage("fback.png");
			backImage2 = g.loadImage("fback2.png");
			backImage3 = g.loadImage("fback3.png");

			digitsImage = g.loadImage("ignums.png");
			panelImage = g.loadImage("pan.png");
			coinImage = g.loadImage("coin.png");
			minimapImage = Image.createImage(80, 80);
		}

		// === ГЛАВНЫЙ ЦИКЛ ПРИЛОЖЕНИЯ ===
		while (running) {
			g.playTune(0, g.menuTune);
			screenState = 1;
			int menuActive = 1;
			stage = 0;
			group = 0;
			reserved5 = 0;
			optionsCursor = 0;
			menuIndex = 0;
			dialogChoice = 0;
			aboutScroll = 0;

			// Цикл меню
			while (menuActive != 0) {
				long start = System.currentTimeMillis();

				// Пункт "< N ЭТАП>": влево/вправо меняет этап
				if (menuIndex == 1) {
					if (consumeKey(18, 4)) {
						selectedStage--;
						if (selectedStage < 0) { selectedStage = maxStage; }
					}
					if (consumeKey(17, 6)) {
						selectedStage++;
						if (selectedStage > maxStage) { selectedStage = 0; }
					}
				}

				// Выбор пункта меню
				if (consumeKey(15, 15) || consumeKey(16, 16)) {
					switch (menuIndex) {
						case 0:	// ИГРАТЬ
						case 1:	// ЭТАП
							menuActive = 0;
							break;
						case 2:	// РЕКОРДЫ
							// The screen change applies only from the main menu. Inside a submenu
							// the same key just forces a clear.
							if (screenState == 1) { screenState = 3; }
							needClear = true;
							break;
						case 3:	// ОПЦИИ
							if (screenState == 1) { screenState = 2; }
							needClear = true;
							break;
						case 4:	// ОБ ИГРЕ
							if (screenState == 1) { screenState = 4; }
							needClear = true;
							break;
						case 5:	// ВЫХОД
							menuActive = 0;
							running = false;
							if (this.musicOn) this.stopMusic();
							break;
						default:
							break;
					}
				}

				switch (screenState) {
					case 1:	// Главное меню → вверх/вниз
						if (consumeKey(20, 2) && --menuIndex < 0) { menuIndex = 5; }
						if (consumeKey(19, 8) && ++menuIndex > 5) { menuIndex = 0; }
						break;

					case 2:	// Опции — переключение звука
						if (consumeKey(14, 14)) { screenState = 1; needClear = true; }
						if (consumeKey(5, 5)) {
							if (g.volume == 0) {
								g.volume = 100;	// вкл
								if (!this.musicOn) this.playMusic();
							} else {
								g.volume = 0;	// выкл
								if (this.musicOn) this.stopMusic();
							}
						}
						break;

					case 3:	// Рекорды
						if (consumeKey(14, 14)) { screenState = 1; needClear = true; }
						break;

					case 4:	// Об игре — постраничная прокрутка текста
						if (consumeKey(14, 14)) { screenState = 1; needClear = true; }
						{
							int lineHeight = smallFont.getHeight() + 1;
							int visible = (g.height - 20) / lineHeight;
							int total = g.aboutText.length;
							// Scrolling moves by whole pages and stops at the page holding the
							// last line. With 10 visible lines and 25 in total, aboutScroll goes
							// 0, 10, 20 and back, and it always stays a multiple of visible.
							if (visible < total) {
								if (consumeKey(20, 2)) {
									if (aboutScroll >= visible) aboutScroll -= visible;
								}
								if (consumeKey(19, 8)) {
									if (total - aboutScroll > visible) aboutScroll += visible;
								}
							}
						}
						break;

					default:
						break;
				}

				// Перерисовать экран и подождать 50ms
				mainCanvas.repaint();
				mainCanvas.serviceRepaints();
				// The busy-wait keeps each menu tick at least 50 ms long; slower frames are not
				// made up.
				while (System.currentTimeMillis() - start < 50L) { Thread.yield(); }
			}

			g.stopTune();
			if (!running) break;	// Игрок нажал ВЫХОД

			// There are six stages per group, so selectedStage 13 gives group 2 and stage 1.
			group = selectedStage / 6;
			stage = selectedStage - group * 6;
			score = 0;
			lives = 5;

			loadLevel(stage);
			screenState = 0;
			levelRunning = true;

			// === ИГРОВОЙ ЦИКЛ ===
			while (levelRunning) {
				long frameStart = System.currentTimeMillis();
				frameCounter++;

				if (!introActive && !levelFinishing) {
					if (!gamePaused) {
						// consumeKey clears both codes, so the press that opens the pause dialog
						// cannot also confirm the exit on the next tick.
						if (consumeKey(0, 15)) { gamePaused = true; }
						player.readKeys();
						player.move();
						checkHeartPickup();

						level.scrollTo(cameraX, cameraY);
					} else {
						if (consumeKey(15, 15)) {
							// overlay stays 2 after this break; loadLevel sets it back to 0 before
							// the next game.
							overlay = 2;	// "Выйти?" → Да
							break;
						}
						if (consumeKey(14, 14)) { needPanel = true; gamePaused = false; }
					}
				}

				if (overlay == 0) {
					// Жизни кончились
					if (lives == 0) {
						levelFinishing = true;
						phaseStart = System.currentTimeMillis();
						timeRunning = false;
						overlay = 1;
						g.playTune(0, g.gameOverTune);
					}
					// Время вышло
					if (totalTime == 0) {
						levelFinishing = true;
						phaseStart = System.currentTimeMillis();
						timeRunning = false;
						overlay = 3;
						g.playTune(0, g.timeOutTune);
					}
					// Собраны все нужные сердца
					if (collected == 10 + group) {
						levelFinishing = true;
						phaseStart = System.currentTimeMillis();
						timeRunning = false;
						overlay = 4;
						g.playTune(0, g.winTune);
					}
				}

				mainCanvas.repaint();
				mainCanvas.serviceRepaints();
				while (System.currentTimeMillis() - frameStart < 50L) { Thread.yield(); }
			}

			// Возврат в меню и запись результата в рекорды
			resetState();
			records.addScore(score);
		}

		destroyApp(true);
	}

	/**
	 * Отрисовка текущего экрана — вызывается каждый кадр.
	 */
	public void drawScreen(Graphics graphics) {
		// Приложение свернуто → не рисуем
		if (appPaused) return;

		graphics.setFont(smallFont);
		graphics.setClip(0, 0, g.width, g.height);

		if (needClear) {
			needClear = false;
			graphics.setColor(bgRed, bgGreen, bgBlue);
			graphics.fillRect(0, 0, g.width, g.height);
		}

		// This uses the same absolute-origin pattern: the origin becomes (g.g, g.d) regardless of
		// the previous translate.
		graphics.translate(g.g - graphics.getTranslateX(), g.d - graphics.getTranslateY());

		switch (screenState) {
			case 0:	// Игра
				drawGame(graphics);
				break;
			case 1:	// Главное меню
				drawMainMenu(graphics);
				break;
			case 2:	// Опции
				paintSettings(graphics);
				break;
			case 3:	// Рекорды
				paintRecords(graphics);
				break;
			case 4:	// Об игре
				paintAbout(graphics);
				break;
			case 5:	// Таблица рекордов
				Records.paintTable(graphics);
				break;
			case 6:	// Заставка
				paintSplash(graphics);
				break;
			default:
				break;
		}
	}

	// ────────────────────────────────────────────────────────────────────────
	//  ЗАСТАВКА
	// ─────────────────────────────────────────────────────────────────────────
	public void paintSplash(Graphics graphics) {
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());

		int h = smallFont.getHeight() + 2;

		// Обложка игры по центру
		if (splashImage != null) {
			graphics.drawImage(splashImage, g.centerX, g.centerY, 3);
		}

		// Яркость мигает между 0 и 255
		if (splashBlink) {
			fadeValue += fadeStep;
			// The brightness bounces between the bounds. 255 + 16 overshoots, so the step flips
			// and the value is held at 255; on the way down, −1 is clamped to 0 and the step flips
			// back.
			if (fadeValue >= 256) {
				fadeStep = -fadeStep;
				fadeValue = 255;
			} else if (fadeValue < 0) {
				fadeStep = -fadeStep;
				fadeValue = 0;
			}
			graphics.setColor(fadeValue, fadeValue, fadeValue);
		}

		if (showSplashText) {
			graphics.setColor(128, 128, 128);

			int px = g.centerX;
			int py = g.d + 320 - h;
			graphics.drawString("", px, py, 17);

			py = g.d + 320 - h * 2;
			graphics.drawString("", px, py, 17);
		}
	}

	// ────────────────────────────────────────────────────────────────────────
	//  ГЛАВНОЕ МЕНЮ
	// ─────────────────────────────────────────────────────────────────────────
	public void drawMainMenu(Graphics graphics) {
		drawBackground(graphics);

		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setFont(largeFont);

		int lh = largeFont.getHeight() + 3;
		// The six rows of lh are centred as a block, so the first row starts half the block's
		// height above g.centerY.
		int py = g.centerY - (lh * 6 >> 1) + 2;

		int stageStrLen = largeFont.stringWidth(MENU_ITEMS[0]) + 8;

		for (int i = 0; i < 6; i++) {
			if (menuIndex == i) graphics.setColor(255, 255, 0);
			else graphics.setColor(0, 255, 0);
			if (i == 1) {
				// Anchor 17 is TOP | HCENTER, so each row is centred on x = g.centerX.
				graphics.drawString(MENU_ITEMS[i] + " " + (selectedStage + 1) + " ЭТАП>", g.centerX, py, 17);
			} else {
				graphics.drawString(MENU_ITEMS[i], g.centerX, py, 17);
			}
			py += lh;
		}
	}

	// ────────────────────────────────────────────────────────────────────────
	//  ОПЦИИ
	// ─────────────────────────────────────────────────────────────────────────
	public void paintSettings(Graphics graphics) {
		drawBackground(graphics);
		graphics.setFont(largeFont);

		int lh = largeFont.getHeight();
		int py = g.centerY - ((lh * 4 + 2 + 2) >> 1);

		graphics.setColor(255, 255, 255);
		graphics.drawString("ОПЦИИ", g.centerX, py, 17);

		graphics.setColor(0x00FFFFFF);
		// Anchor 40 is BOTTOM | RIGHT, so the label's bottom-right corner sits at (240, 318).
		graphics.drawString("Назад", 240, 318, 40);

		py += lh + 2;

		// Any cursor value other than 0 dims the row by 128 per channel.
		int dim = (optionsCursor == 0) ? 0 : 128;
		graphics.setColor(255 - dim, 255 - dim, 0);
		graphics.drawString("Звук: ", g.centerX - 32, py, 20);

		if (g.volume != 0) {
			graphics.setColor(0, 255 - dim, 0);
			graphics.drawString("да", g.centerX + 32, py, 20);
		} else {
			graphics.setColor(255 - dim, 0, 0);
			graphics.drawString("нет", g.centerX + 32, py, 20);
		}
	}

	// ────────────────────────────────────────────────────────────────────────
	//  РЕКОРДЫ
	// ─────────────────────────────────────────────────────────────────────────
	public void paintRecords(Graphics graphics) {
		drawBackground(graphics);
		graphics.setFont(largeFont);

		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setFont(largeFont);

		int lh = largeFont.getHeight();
		int py = g.centerY - ((lh * 7 + 2 + 2) >> 1);

		graphics.setColor(255, 255, 255);
		graphics.drawString("РЕКОРДЫ", g.centerX, py, 17);

		graphics.setColor(0x00FFFFFF);
		graphics.drawString("Назад", 240, 318, 40);

		py += lh + 2;

		final int X = 40;
		// Место, имя и очки
		for (int i = 0; i < 5; i++) {
			graphics.setColor(255, 255, 0);
			graphics.drawString("" + (i + 1), X + 8, py, 20);
			graphics.drawString(Records.names[i], X + 24, py, 20);
			graphics.drawString("" + Records.scores[i], X + 24 + 56, py, 20);
			py += lh;
		}

		py += 2;

		graphics.setColor(255, 64, 16);
		graphics.drawString("", g.centerX, g.height - lh, 17);
	}

	// ────────────────────────────────────────────────────────────────────────
	//  ОБ ИГРЕ
	// ─────────────────────────────────────────────────────────────────────────
	public void paintAbout(Graphics graphics) {
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 0, g.width, g.height);
		graphics.setFont(smallFont);

		graphics.translate(g.g - graphics.getTranslateX(), g.d - graphics.getTranslateY());

		final int lh = smallFont.getHeight() + 1;
		// The shift binds looser than the minus, so the whole difference is halved. With lh 13,
		// (320 − 134) >> 1 = 93.
		int py = 320 - (11 * (lh - 1) + 2) >> 1;

		graphics.setColor(255, 255, 0);

		int total = g.aboutText.length;
		int visible = (g.height - 20) / lh;
		int line = aboutScroll;
		int shown = 0;

		for (; line < total && shown < visible; line++, shown++) {
			drawCentered(graphics, g.aboutText[line], py);
			py += lh - 1;
		}

		graphics.setColor(0x00FFFFFF);
		graphics.drawString("Назад", 240, 318, 40);

		// Стрелки: вниз — есть ещё текст ниже, вверх — есть выше
		if (aboutScroll == 0) {
			if (visible < total) graphics.drawImage(this.downImage, 120, 310, 20);
		} else if (aboutScroll < total - visible) {
			graphics.drawImage(this.downImage, 120, 310, 20);
			graphics.drawImage(this.upImage, 120 - this.upImage.getWidth(), 310, 20);
		} else {
			graphics.drawImage(this.upImage, 120, 310, 20);
		}
	}

	// ────────────────────────────────────────────────────────────────────────
	//  ФОН МЕНЮ
	// ─────────────────────────────────────────────────────────────────────────
	public void drawBackground(Graphics graphics) {
		int rows = (g.height >> 5) + 1;
		int cols = (g.width >> 5) + 1;

		graphics.translate(g.g - graphics.getTranslateX(), g.d - graphics.getTranslateY());

		graphics.drawImage(backImage1, 0, 0, 20);

		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
	}

	// ────────────────────────────────────────────────────────────────────────
	//  ВСПОМОГАТЕЛЬНЫЕ УТИЛИТЫ
	// ─────────────────────────────────────────────────────────────────────────

	/**
	 * Перерисовывает экран с заливкой фона и ждёт нужное время
	 * (busy-wait через Thread.yield()).
	 */
	public void repaintAndWait(long delayMs) {
		long start = System.currentTimeMillis();

		needClear = true;
		mainCanvas.repaint();
		mainCanvas.serviceRepaints();
		while (System.currentTimeMillis() - start < delayMs) {
			Thread.yield();
		}
	}

	/**
	 * Проверяет, нажата ли одна из двух клавиш, и сбрасывает обе.
	 *
	 * @param key основной код клавиши
	 * @param altKey альтернативный код клавиши
	 * @return true если была нажата
	 */
	public boolean consumeKey(int key, int altKey) {
		// Both codes are cleared even if only one was down, so one press is reported once
		// whichever alias fired. Both codes must be valid indices into MainCanvas.keys.
		if (!MainCanvas.keys[key] && !MainCanvas.keys[altKey]) return false;
		MainCanvas.keys[key] = false;
		MainCanvas.keys[altKey] = false;
		return true;
	}

	/**
	 * Сброс экрана: чёрный фон и немедленная перерисовка.
	 */
	public void resetState() {
		// 127 matches no case in drawScreen, so the forced repaint shows only the black fill.
		screenState = 127;
		needClear = true;
		bgBlue = 0;
		bgGreen = 0;
		bgRed = 0;

		// init calls this before mainCanvas exists. In that case only the colour and flags are
		// set.
		if (mainCanvas != null) {
			this.repaintAndWait(0L);
		}

		System.gc();
	}

	// ═══════════════════════════════════════════════════════════════════════
	//  ЖИЗНЕННЫЙ ЦИКЛ J2ME
	// ─────────────────────────────────────────────────────────────────────────

	/**
	 * Приложение свернуто — отрисовка и таймер останавливаются.
	 */
	public void pauseApp() {
		appPaused = true;
	}

	public void destroyApp(boolean unconditional) {
		this.notifyDestroyed();
	}

	// ═══════════════════════════════════════════════════════════════════════
	//  ЗАГРУЗКА УРОВНЯ
	// ─────────────────────────────────────────────────────────────────────────
	public void loadLevel(int index) {
		overlay = 0;
		phaseStart = 0L;
		levelIndex = index;
		timeLimitIndex = levelIndex;

		// Сначала показывается вступление, таймер стоит
		introActive = true;
		timeRunning = false;
		totalTime = TIME_LIMITS[levelIndex];
		// This splits the seconds into clock digits: 330 becomes 5 minutes, 3 tens and 0 units,
		// shown as 5:30.
		minutes = totalTime / 60;
		secondsTens = (totalTime - minutes * 60) / 10;
		secondsUnits = totalTime - minutes * 60 - secondsTens * 10;

		// Загружаем карту
		level.load("bblevel" + (levelIndex + 1) + ".MAP");
		level.scrollTo(0, 0);
		level.setViewPosition(16, 16);
		level.setViewSize(13, 18);

		// Стартовая позиция героя
		player.setPosition(
			START_X[levelIndex],
			START_Y[levelIndex]
		);

		// Сердца для этого уровня
		if (levelIndex == 0) this.setHeartPositions(HEARTS_LEVEL1);
		else if (levelIndex == 1) this.setHeartPositions(HEARTS_LEVEL2);
		else if (levelIndex == 2) this.setHeartPositions(HEARTS_LEVEL3);
		else if (levelIndex == 3) this.setHeartPositions(HEARTS_LEVEL4);
		else if (levelIndex == 4) this.setHeartPositions(HEARTS_LEVEL5);
		else if (levelIndex == 5) this.setHeartPositions(HEARTS_LEVEL6);

		// Строим мини-карту
		this.buildMinimap();

		player.reset();

		collected = 0;
		gamePaused = false;
		levelFinishing = false;
		needPanel = true;
		introStart = System.currentTimeMillis();
	}

	/**
	 * Устанавливает координаты и состояние всех 12 сердец.
	 * @param coords массив [x0,y0, x1,y1, ..., x11,y11] в тайлах (×16 пикс)
	 */
	public void setHeartPositions(byte[] coords) {
		for (int i = 0; i < 12; i++) {
			heartAlive[i] = true;
			heartVisible[i] = false;
			// i & 3 gives start frames 0..3, so neighbouring hearts animate out of step.
			heartFrame[i] = i & 3;
			// Tile coordinates become pixels: the first pair of level 1, (22, 5), becomes (352,
			// 80).
			heartX[i] = coords[i * 2] * 16;
			heartY[i] = coords[i * 2 + 1] * 16;
		}
	}

	// ═══════════════════════════════════════════════════════════════════════
	//  СБОР СЕРДЕЦ
	// ─────────────────────────────────────────────────────────────────────────
	public boolean checkHeartPickup() {
		int px = (Hero.posX >> 16) + 4;
		int py = (Hero.posY >> 16) + 4;

		// За один тик собирается не больше одного сердца
		for (int i = 11; i >= 0; i--) {
			// Only hearts that drawHearts marked as on screen in the last frame can be taken, so
			// pickup depends on painting having run.
			if (!heartVisible[i] || !heartAlive[i]) continue;
			int hx = heartX[i] + 4;
			int hy = heartY[i] + 4;
			// Both boxes are 8×8, inset 4 px. The test is inclusive, so boxes that only touch at
			// an edge count. Scanning from 11 down and returning on the first hit takes at most
			// one heart per tick.
			if (py + 8 >= hy && py <= hy + 8 && px + 8 >= hx && px <= hx + 8) {
				collected++;
				score += 25;
				heartAlive[i] = false;
				return true;
			}
		}
		return false;
	}

	// ───────────────────────────────────────────────────────────────────────
	//  ОТРИСОВКА СЕРДЕЦ
	//
	//  Все 6 кадров анимации лежат в одном спрайт-листе (16 px):
	//    clipRect(screenX, screenY, 16, 16)
	//    drawImage(coinImage, screenX – frame×16, screenY, TOP|LEFT)
	// ---------------------------------------------------------------------
	public void drawHearts(Graphics graphics) {
		graphics.translate(g.g - graphics.getTranslateX(), g.d - graphics.getTranslateY());

		for (int i = 11; i >= 0; i--) {
			// The clip is reset on every pass because clipRect only intersects. Without this, each
			// heart's 16×16 clip would shrink the next one's to nothing.
			graphics.setClip(16, 16, g.width - 32, g.height - 32);

			if (!heartAlive[i]) continue;

			int frame = heartFrame[i];
			int screenX = heartX[i] - cameraX + 16;
			int screenY = heartY[i] - cameraY + 16;

			heartVisible[i] = false;

			// Рисуем только то, что попадает на экран
			if (screenX + 16 > 16 && screenX < g.width - 8
					&& screenY + 16 > 16 && screenY < g.height - 8) {
				heartVisible[i] = true;
				graphics.clipRect(screenX, screenY, 16, 16);
				// The strip is shifted left by frame × 16 so that only that frame shows through
				// the clip; frame 5 draws at screenX − 80.
				graphics.drawImage(coinImage, screenX - frame * 16, screenY, 20);
			}

			// The frame cycles 0..5 and advances even for hearts that are off screen.
			if (++heartFrame[i] > 5) heartFrame[i] = 0;
		}

		graphics.setClip(g.g, g.d, 240, 320);
	}

	// ═══════════════════════════════════════════════════════════════════════
	//  МИНИ-КАРТА
	//
	//  Карта 40×40 тайлов → изображение 80×80, по 2×2 пикселя на тайл.
	//  Цвет определяется кодом тайла, сердца — жёлтые точки.
	// ---------------------------------------------------------------------
	public void buildMinimap() {
		Graphics gr = minimapImage.getGraphics();

		for (int y = 0; y < 80; y += 2) {
			for (int x = 0; x < 80; x += 2) {
				// One map byte is read per 2×2 block, treating the array as a 40-wide row-major
				// grid. Pixel (10, 6) reads index 3 × 40 + 5 = 125.
				byte tileCode = Level.tiles[(y >> 1) * 40 + (x >> 1)];

				setTileColor(gr, tileCode);

				gr.fillRect(x, y, 2, 2);
			}
		}

		gr.setColor(255, 255, 0);
		for (int i = 0; i < 12; i++) {
			// Heart pixels are tile × 16, so >> 3 gives tile × 2, matching 2 px per tile; 352
			// becomes 44.
			gr.fillRect(heartX[i] >> 3, heartY[i] >> 3, 2, 2);
		}
	}

	/**
	 * Цвет тайла по его коду — для мини-карты и карты уровня.
	 */
	public static void setTileColor(Graphics gr, byte tileCode) {
		if (tileCode == 1) {
			gr.setColor(112, 0, 0);
		} else if (tileCode >= 4 && tileCode <= 14) {
			gr.setColor(0, 0, 112);
		} else if (tileCode >= 15 && tileCode <= 18) {
			gr.setColor(64, 48, 48);
		} else if (tileCode == 19) {
			gr.setColor(0, 64, 100);
		} else {
			gr.setColor(112, 112, 112);
		}
	}

	// ═══════════════════════════════════════════════════════════════════════
	//  ОТРИСОВКА ИГРЫ
	//
	//  Панель рисуется только когда needPanel = true, цифры HUD — каждый кадр.
	//  Сообщения (overlay):
	//    1 → «КОНЕЦ ИГРЫ»
	//    3 → «Вы исчерпали время!»
	//    4 → «ПОБЕДА!»
	// ---------------------------------------------------------------------
	public void drawGame(Graphics graphics) {
		if (introActive) {
			drawLevelIntro(graphics);
			return;
		}

		if (needPanel) {
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, 0, g.width, g.height);
		}

		graphics.translate(g.g - graphics.getTranslateX(), g.d - graphics.getTranslateY());
		if (needPanel) {
			needPanel = false;
			graphics.drawImage(panelImage, 0, 0, 20);
		}
		graphics.setClip(g.g, g.d, 240, 320);

		// Жизни
		graphics.setClip(216, 309, 8, 10);
		// Digits sit 8 px apart in one strip, so shifting by value × 8 puts the wanted digit under
		// the 8×10 clip. With lives 5 the strip is drawn at 176, so its pixels 40..47 land at 216.
		graphics.drawImage(digitsImage, 216 - (lives << 3), 309, 20);

		// Собранные сердца (до двух цифр)
		if (collected > 9) {
			graphics.setClip(37, 2, 8, 10);
			// Drawn at 29 under a clip at 37, the strip shows its pixels 8..15, which is digit 1,
			// as the tens. This layout covers counts up to 19.
			graphics.drawImage(digitsImage, 29, 2, 20);

			graphics.setClip(46, 2, 8, 10);
			graphics.drawImage(digitsImage, 46 - (collected - 10 << 3), 2, 20);
		} else {
			graphics.setClip(37, 2, 8, 10);
			graphics.drawImage(digitsImage, 37 - (collected << 3), 2, 20);
		}

		// Время: минуты, десятки и единицы секунд
		graphics.setClip(186, 2, 8, 10);
		graphics.drawImage(digitsImage, 186 - (minutes << 3), 2, 20);

		graphics.setClip(202, 2, 8, 10);
		graphics.drawImage(digitsImage, 202 - (secondsTens << 3), 2, 20);

		graphics.setClip(210, 2, 8, 10);
		graphics.drawImage(digitsImage, 210 - (secondsUnits << 3), 2, 20);

		graphics.setClip(0, 0, g.width, g.height);

		// Счёт
		this.drawNumber(graphics, score, 55, 309);

		level.paint(graphics);
		this.drawHearts(graphics);
		player.paint(graphics);

		// Диалог паузы "Выйти?" с мини-картой
		if (gamePaused) {
			graphics.setClip(0, 0, g.width, g.height);
			graphics.translate(-graphics.getTranslateX(), g.d - graphics.getTranslateY());

			int fontHeight = smallFont.getHeight();
			int boxWidth = smallFont.stringWidth("QQQQQQQQQQQQQQQQ");

			graphics.setColor(32, 96, 160);
			graphics.fillRoundRect(g.centerX - (boxWidth >> 1), 18 - (fontHeight >> 1), boxWidth, fontHeight * 5, 8, 8);

			graphics.setColor(0, 0, 0);
			graphics.drawRoundRect(g.centerX - (boxWidth >> 1), 18 - (fontHeight >> 1), boxWidth, fontHeight * 5, 8, 8);

			graphics.setColor(255, 255, 0);
			graphics.drawString("Выйти?", g.centerX, 18, 17);

			graphics.setColor(0, 128, 255);
			graphics.drawString("Лев.софт: Да", g.centerX, 20 + fontHeight, 17);

			if (dialogChoice == 1) graphics.setColor(255, 255, 0);
			else graphics.setColor(0, 128, 255);

			graphics.drawString("Прав.софт: Нет", g.centerX, 20 + fontHeight * 2, 17);

			// Рамка мини-карты
			graphics.setColor(255, 255, 255);
			graphics.drawRect(g.centerX - 41, 117, 81, 81);

			graphics.drawImage(minimapImage, g.centerX - 40, minimapY + 30, 20);

			// Мигающий герой на мини-карте (каждый второй кадр)
			if ((frameCounter & 1) == 1) {
				// Shifting by 20 is the >> 16 used for pickup followed by a division by 16, giving
				// a tile. The << 1 then turns that into minimap pixels.
				int tileX = Hero.posX >> 20;
				int tileY = Hero.posY >> 20;
				int dotX = tileX << 1;
				int dotY = tileY << 1;

				graphics.setColor(0, 255, 0);
				// 68 + 20 + 30 = 118, which equals minimapY + 30, the top of the minimap image
				// drawn above.
				graphics.fillRect(g.centerX - 40 + dotX, 68 + dotY + 20 + 30, 2, 2);
			}

			// Серые отметки на месте собранных сердец
			drawCollectedDots(graphics);
		}

		switch (overlay) {
			case 1: {
				// The end phases are timed inside painting, so they advance only while frames are
				// drawn. At 50 ms per tick, 3000 ms is about 60 frames.
				if (System.currentTimeMillis() - phaseStart > 3000L) {
					overlay = 0;
					levelRunning = false;
				}
				graphics.setClip(g.g, g.d, 240, 320);
				graphics.translate(-graphics.getTranslateX(), g.d - graphics.getTranslateY());
				int h = smallFont.getHeight() + 6;
				int w = smallFont.stringWidth("QQQQQQQQQQQ");
				graphics.setColor(32, 96, 160);
				graphics.fillRoundRect(g.centerX - (w >> 1), 56 - (h >> 1) - 3, w, h * 2, 8, 8);
				graphics.setColor(0, 0, 0);
				graphics.drawRoundRect(g.centerX - (w >> 1), 56 - (h >> 1) - 3, w, h * 2, 8, 8);
				graphics.setColor(255, 64, 32);
				graphics.drawString("КОНЕЦ ИГРЫ", g.centerX, 56, 17);
				break;
			}
			case 3: {
				// Время вышло: минус жизнь, герой на старт, время заново
				if (System.currentTimeMillis() - phaseStart > 3000L) {
					overlay = 0;
					lives--;
					player.setPosition(START_X[levelIndex], START_Y[levelIndex]);
					totalTime = TIME_LIMITS[timeLimitIndex];
					minutes = totalTime / 60;
					secondsTens = (totalTime - minutes * 60) / 10;
					secondsUnits = totalTime - minutes * 60 - secondsTens * 10;
					levelFinishing = false;
					timeRunning = true;
				}
				graphics.setClip(g.g, g.d, 240, 320);
				graphics.translate(-graphics.getTranslateX(), g.d - graphics.getTranslateY());
				int h = smallFont.getHeight() + 6;
				int w = smallFont.stringWidth("QQQQQQQQQQQQQQ");
				graphics.setColor(32, 96, 160);
				graphics.fillRoundRect(g.centerX - (w >> 1), 56 - (h >> 1) - 3, w, h * 3, 8, 8);
				graphics.setColor(0, 0, 0);
				graphics.drawRoundRect(g.centerX - (w >> 1), 56 - (h >> 1) - 3, w, h * 3, 8, 8);
				graphics.setColor(255, 200, 0);
				graphics.drawString("Вы исчерпали", g.centerX, 56, 17);
				graphics.drawString("время!", g.centerX, 56 + h, 17);
				break;
			}
			case 4: {
				// Победа: бонус за время и переход к следующему этапу
				if (System.currentTimeMillis() - phaseStart > 3000L) {
					overlay = 0;
					// Remaining time scores 2 points per second, so 120 s left adds 240. Stage
					// wraps at 6 into the next group and group wraps after 3, so play continues
					// with no last level.
					score += totalTime * 2;
					stage++;
					if (stage >= 6) {
						stage = 0;
						group++;
						if (group >= 3) group = 0;
					}
					this.loadLevel(stage);
				}
				graphics.setClip(g.g, g.d, 240, 320);
				graphics.translate(-graphics.getTranslateX(), g.d - graphics.getTranslateY());
				int h = smallFont.getHeight() + 6;
				int w = smallFont.stringWidth("QQQQQQQQQQQQ");
				graphics.setColor(32, 96, 160);
				graphics.fillRoundRect(g.centerX - (w >> 1), 56 - (h >> 1) - 3, w, h * 2, 8, 8);
				graphics.setColor(0, 0, 0);
				graphics.drawRoundRect(g.centerX - (w >> 1), 56 - (h >> 1) - 3, w, h * 2, 8, 8);
				graphics.setColor(255, 200, 0);
				graphics.drawString("ПОБЕДА!", g.centerX, 56, 17);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Серые точки на мини-карте на месте собранных сердец.
	 */
	private void drawCollectedDots(Graphics graphics) {
		for (int i = 0; i < 12; i++) {
			if (heartAlive[i]) continue;
			int hx = heartX[i];
			int hy = heartY[i];
			int sx = (hx >> 3) + g.centerX - 40;
			int sy = (hy >> 3) + minimapY + 30;

			graphics.setColor(112, 112, 112);
			graphics.fillRect(sx, sy, 2, 2);
		}
	}

	// ═══════════════════════════════════════════════════════════════════════
	//  ВСТУПЛЕНИЕ УРОВНЯ
	//
	//  Номер этапа и цель держатся 2 сек, потом запускается игра и таймер.
	// ---------------------------------------------------------------------
	public void drawLevelIntro(Graphics graphics) {
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setColor(48, 48, 80);
		graphics.fillRect(0, 0, g.width, g.height);

		graphics.setClip(g.g, g.d, 240, 320);

		graphics.translate(-graphics.getTranslateX(), g.d - graphics.getTranslateY());

		int lineStep = largeFont.getHeight() + 24;
		largeFont.stringWidth("\u5b8c\u6210");

		graphics.setColor(255, 80, 50);
		graphics.drawString("< " + (group * 6 + stage + 1) + " этап>", g.centerX, 24, 17);
		graphics.setColor(255, 255, 0);
		graphics.drawString("Время ограничено", g.centerX, 24 + lineStep, 17);
		graphics.drawString("Соберите " + (10 + group) + " сердец", g.centerX, 24 + lineStep * 2, 17);

		// After 2000 ms the intro hands over to the game: the screen and panel are redrawn and the
		// level clock starts.
		if (System.currentTimeMillis() - introStart > 2000L) {
			needClear = true;
			needPanel = true;
			introActive = false;
			timeRunning = true;
		}

		graphics.translate(g.g - graphics.getTranslateX(), g.d - graphics.getTranslateY());
	}

	// ═══════════════════════════════════════════════════════════════════════
	//  ВЫВОД ЧИСЛА
	//
	//  Цифры «0»..«9» лежат в изображении по 8×10 px подряд.
	// ---------------------------------------------------------------------
	public void drawNumber(Graphics graphics, int value, int x, int y) {
		// Translating by the target minus the current translation sets an absolute origin,
		// whatever earlier calls left behind.
		graphics.translate(g.g - graphics.getTranslateX(), g.d - graphics.getTranslateY());

		String str = Integer.toString(value, 10);
		int length = str.length();

		graphics.translate(x, y);

		for (int i = 0; i < length; i++) {
			graphics.setClip(0, 0, 8, 10);
			char digit = str.charAt(i);
			// Each character must be a digit, and its value × 8 is the strip offset. The translate
			// after each digit moves the next one 8 px right, so 305 uses strip offsets 24, 0 and
			// 40.
			digit -= '0';
			digit = (char) (digit << 3);	// digit × 8 px
			graphics.drawImage(digitsImage, -digit, 0, 20);
			graphics.translate(8, 0);
		}

		graphics.setClip(0, 0, g.width, g.height);
	}

	// ═══════════════════════════════════════════════════════════════════════
	//  ЗАПУСК ИГРЫ И МУЗЫКИ
	// ---------------------------------------------------------------------
	public void startGame() {
		gameThread.start();
		this.playMusic();
		this.musicOn = true;
	}

	/**
	 * Рисует строку по центру экрана маленьким шрифтом.
	 */
	public void drawCentered(Graphics graphics, String txt, int y) {
		graphics.setFont(smallFont);
		graphics.drawString(txt, (g.width - smallFont.stringWidth(txt)) / 2, y, 20);
	}

	// ═══════════════════════════════════════════════════════════════════════
	//  МУЗЫКА — MIDI
	// ---------------------------------------------------------------------

	/**
	 * При первом вызове создаёт зацикленный MIDI-плеер, затем запускает его.
	 */
	final void playMusic() {
		try {
			if (this.midiPlayer == null) {
				this.midiPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/yinyue.mid"), "audio/midi");
				this.midiPlayer.realize();
				// A loop count of −1 repeats the MIDI without end. The player is created once and
				// kept, so stop followed by start continues the same player.
				this.midiPlayer.setLoopCount(-1);
			}
			this.musicOn = true;
			this.midiPlayer.start();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (MediaException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Останавливает MIDI-плеер.
	 */
	private void stopMusic() {
		if (this.midiPlayer != null)
			try {
				this.midiPlayer.stop();
			} catch (MediaException ex) {
				ex.printStackTrace();
			}
		this.musicOn = false;
	}

	// ═══════════════════════════════════════════════════════════════════════
	//  ИНИЦИАЛИЗАЦИЯ
	// ---------------------------------------------------------------------
	public void init() {
		this.splashPending = true;

		// Стрелки прокрутки
		this.upImage = g.loadImage("up.png");
		this.downImage = g.loadImage("down.png");

		instance = this;

		this.resetState();

		running = true;
		appPaused = false;
		reserved2 = 0;
		reserved1 = 0;

		gameThread = new Thread(this);
		// The canvas and the level are created before player because its constructor receives
		// both.
		mainCanvas = new MainCanvas(this);
		records = new Records(this);
		level = new Level(this);
		player = new Hero(level, this, mainCanvas);

		// Таймер уровня: раз в секунду уменьшает оставшееся время
		timeRunning = false;
		timerTask = new TimerTask() {
			public void run() {
				// This runs on the Timer thread every 1000 ms for the whole life of the app. These
				// three flags are its only gate, so the clock stands during the intro, the pause
				// dialog, the end messages and while the app is hidden.
				if (!MFMain.appPaused && MFMain.timeRunning && !MFMain.gamePaused) {
					MFMain.totalTime--;
					// The digits borrow like a clock, down to 0:00. Units below 0 become 9 and take
					// one ten, and tens below 0 become 5 and take one minute, so 1:00 becomes 0:59.
					if (MFMain.totalTime >= 0 && --MFMain.secondsUnits < 0) {
						MFMain.secondsUnits = 9;
						if (--MFMain.secondsTens < 0) {
							MFMain.secondsTens = 5;
							if (--MFMain.minutes < 0) {
								MFMain.minutes = 9;
							}
						}
					}
				}
			}
		};
		timer = new Timer();
		// The first tick runs at once, then one runs every 1000 ms.
		timer.scheduleAtFixedRate(timerTask, 0L, 1000L);

		// Шрифты: маленький и большой
		smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		largeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);

		stage = 0;
		group = 0;
		selectedStage = 0;
	}

	protected void startApp() {
		new Starter(this);
	}
}
