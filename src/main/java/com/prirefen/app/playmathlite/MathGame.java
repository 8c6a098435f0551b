/*
 * Runs a math game in one activity that swaps whole layouts with setContentView rather than
 * opening new screens: a cover, a level grid, and two play screens (direct and puzzle), each
 * hosting a custom view. The estoyEn field records which layout is showing, and retornarAtras and
 * the back key use it to step back from play to the grid and from the grid to the cover. Level,
 * step and score state lives in a Base object built over a GestorBD helper opened in onCreate.
 * Touches on the play views feed Base scoring and incrementaPaso, whose result decides whether the
 * next step starts or the level ends. One Dialog is reused for every popup, and an optional
 * CountDownTimer can end a level when time runs out.
 */
package com.prirefen.app.playmathlite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MathGame extends Activity{
    
	/**
	 * Opened in onCreate and closed in onDestroy. The restart dialog closes it, deletes the
	 * database and opens a new one, so mBase must be rebuilt at the same time because it keeps a
	 * reference to the helper.
	 */
	private GestorBD mGestorBD ;
	private Context mContext ;
	/**
	 * Shared by every popup: each method that shows it first replaces its content view, title and
	 * button listeners. Showing a new popup therefore overwrites whatever the previous one held.
	 */
	private Dialog mDialog ;
	private Vibrator mVibrator;
	/**
	 * Holds the game mode, levels, step counters and scores. Rebuilt whenever the database is
	 * reset.
	 */
	private Base mBase ;
	//Imagenes Portada
	private ImageView miImageView_JugarD, miImageView_JugarP, miImageView_Config, miImageView_Report, miImageView_Salir,miImageView_Comprar ;// PUZLE y DIRECTO
	/**
	 * A single animation instance that is started on all of the cover images.
	 */
	private Animation  mAnimation360 ;
	//Menu Niveles
	private RelativeLayout miRelativeLayout ;
	private TextView miTextTituloNivel ;
	private GridView miObjetoGrid ;
	private AdaptadorDeImagenes mAdaptadorDeImagenes ;
	
	private AdView adView;
	
	//Juego Directo y Juego Puzle
	private ViewMathGame mVista ;
	private ViewMathGame2 mVista2 ;
	private TextView miTextNivelActual, miTextAcertados,miTextNoAcertados, miTextPasosQuedan ;
	private ProgressBar progressHorizontal ;
	/**
	 * Created only when a countdown is enabled for the current mode, so it stays null until one
	 * has run.
	 */
	private CountDownTimer timer;
	
	//UTIL
	private int estoyEn = 0 ;
	private final int ESTOY_PORTADA = 1, ESTOY_MENUNIVELES = 2,ESTOY_JUGANDO_DIRECTO= 3,ESTOY_JUGANDO_PUZLE= 4,ESTOY_REPORTANDO = 5;
	/**
	 * Makes the 50 ms vibration fire once per gesture. It is cleared after vibrating, and direct
	 * mode sets it again when its view reports that nothing is touched.
	 */
	private boolean vibracionActiva = true ;
	
	//CONSTANTES MENU
	private static final int MENU_ABOUT = Menu.FIRST;
	private static final int MENU_COMPRAR = Menu.FIRST + 1;
	private static final int MENU_REINICIAR = Menu.FIRST + 2;
	private static final int MENU_CONFIG = Menu.FIRST + 3;
	private static final int MENU_ACABAR = Menu.FIRST + 4;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is used for strings and animations. The Dialog gets the activity
		// itself, since a dialog window needs an activity context.
		mContext = this.getApplicationContext();
		mDialog = new Dialog(this);
		mGestorBD = new GestorBD (this);
		mGestorBD.open() ;
		mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		mBase = new Base (mGestorBD, mContext) ;
		// The activity always starts on the cover screen.
		portada() ;
	 }
	
    //---------------------- MENU PORTADA ----------------------------------------------------------------------------
	
	public void portada() {
		estoyEn = ESTOY_PORTADA ;
		// Replacing the content view discards the previous screen's views, so every view field is
		// looked up again after this call.
		setContentView(R.layout.portada); 
		miImageView_JugarD = findViewById(R.id.ImageView_portada_jugarD);
		miImageView_JugarP = findViewById(R.id.ImageView_portada_jugarP);
		miImageView_Config = findViewById(R.id.ImageView_portada_config);
		miImageView_Report = findViewById(R.id.ImageView_portada_repor); 
		miImageView_Salir = findViewById(R.id.ImageView_portada_salir);
		mAnimation360 = AnimationUtils.loadAnimation(mContext, R.anim.animacion360); 		
		
		miImageView_JugarP.startAnimation(mAnimation360);
		miImageView_JugarD.startAnimation(mAnimation360);
		miImageView_Config.startAnimation(mAnimation360);
		miImageView_Report.startAnimation(mAnimation360);
		miImageView_Salir.startAnimation(mAnimation360);
		// Rewinds the shared animation after it has been started on all five images.
		mAnimation360.reset() ;
				
		miImageView_JugarD.setOnClickListener(new View.OnClickListener() {
		 public void onClick(View v) {
			 // tipoJuego must be set before recargarNiveles so the levels for the chosen mode are
			 // loaded. menuNiveles also reads it for the title and for routing grid clicks.
			 mBase.setTipoJuego(mBase.JUEGO_DIRECTO);//juego directo
			 mBase.recargarNiveles() ;
			 menuNiveles() ;
		 }
		});
	    miImageView_JugarP.setOnClickListener(new View.OnClickListener() {
		 public void onClick(View v) {
			 mBase.setTipoJuego(mBase.JUEGO_PUZLE);//juego puzle
			 mBase.recargarNiveles() ;
			 menuNiveles() ;
		 }
		});
	    miImageView_Report.setOnClickListener(new View.OnClickListener() {
		 public void onClick(View v) {
			 reportNiveles();
		 }
		});
	    miImageView_Config.setOnClickListener(new View.OnClickListener() {
		 public void onClick(View v) {
			 preferencias();
		 }
		});
	    miImageView_Salir.setOnClickListener(new View.OnClickListener() {
		 public void onClick(View v) {
			 finish();
		 }
		});
	    
	    miImageView_Comprar = (ImageView) findViewById(R.id.ImageView_portada_comprar);
	    // The purchase image is animated and clickable only while the app is not bought. Otherwise
	    // it is made INVISIBLE, which hides it but keeps its space in the layout.
	    if (!mBase.AppComprada) {
	    	mAnimation360.reset();  
	    	miImageView_Comprar.startAnimation(mAnimation360);
	    	miImageView_Comprar.setOnClickListener(new View.OnClickListener() {
	 		 public void onClick(View v) {
	 			enlaceAndroidMarket();
	 		 }
	 		});
	    }else {//el juego ya está comprado
	    	miImageView_Comprar.setClickable(false);
	    	miImageView_Comprar.setEnabled(false);
	    	miImageView_Comprar.setVisibility(View.INVISIBLE);
	    }
	}

////---------------------- MENU NIVELES ----------------------------------------------------------------------------
	
	public void menuNiveles() {
		estoyEn = ESTOY_MENUNIVELES ;
		setContentView(R.layout.menu); 
		miRelativeLayout = findViewById(R.id.RelativeLayout00);
		miRelativeLayout.setBackgroundColor(Color.BLACK);
		miTextTituloNivel = findViewById(R.id.TextTituloNivel);
		
		// A new ad request is built each time the level grid is shown.
		adView = findViewById(R.id.adView);
		AdRequest mAdRequest = new AdRequest.Builder().build();
		adView.loadAd(mAdRequest);
		adView.setAdListener(new AdListener() {
			public void onAdLeftApplication() { 
		    }
	    });
		
		String mTitulo ;
		if ( mBase.tipoJuego == mBase.JUEGO_DIRECTO ) {//juego directo
			mTitulo = mContext.getString(R.string.TituloNivel1);
		} else {
			mTitulo = mContext.getString(R.string.TituloNivel2);
		}
		miTextTituloNivel.setText(mTitulo);
		miTextTituloNivel.setTypeface(Typeface.DEFAULT_BOLD);
		miTextTituloNivel.setTextSize(25);
		
		miObjetoGrid = findViewById(R.id.MiGridView);
		// The adapter is recreated on every visit and reads mBase, so the grid reflects the
		// current level state.
		mAdaptadorDeImagenes = new AdaptadorDeImagenes(this, mBase);
		miObjetoGrid.setAdapter(mAdaptadorDeImagenes);
		miObjetoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> mAdapterView, View mView, int posicion,long id) {
				// nivelPulsado works from the tapped cell's view id, not the position argument. It
				// returns 1 for a playable level, 2 for one not yet unlocked, 3 for one that needs
				// purchase; any other value is ignored.
				int comprobarNivel = mBase.nivelPulsado(mView.getId());
				if ( comprobarNivel == 1){//nivel correcto
					if (mBase.tipoJuego == mBase.JUEGO_DIRECTO ){
						jugarDirecto();//cargar juego directo
					} else {
						jugarPuzle();//cargar juego puzle
					}
				} else if ( comprobarNivel == 2) {//no preparado
					// The number shown is one above getNivelMaximo. For example, a maximum of 4
					// produces a message ending ": 5".
					Toast mToast = Toast.makeText(mContext, (mContext.getString(R.string.FaltaNivel) + ": " + (mBase.getNivelMaximo()+1 )), Toast.LENGTH_LONG);
					mToast.show();
				} else if (comprobarNivel == 3) {//no comprado
					dialogoComprar();//aviso de que hay que comprar
				}//else posición incorrecta
			}
		});
		// The exit button goes through retornarAtras, the same path as the back key.
		Button button_sal = findViewById(R.id.Button01);
		button_sal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				retornarAtras();
			}
		});
	}

	//--------------------- RESULTADO DE ACTIVIDAD  ----------------------------------------------------------------------------	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent myintent) {
	    super.onActivityResult(requestCode, resultCode, myintent);
	    // Refreshes the level grid when a started activity returns. The adapter field is set only
	    // by menuNiveles.
	    mAdaptadorDeImagenes.notifyDataSetChanged();//muestro cambios al crear nueva ventana
	}
	
	
  ////---------------------- JUEGO PUZLE ----------------------------------------------------------------------------
	
	public void jugarPuzle() {
		estoyEn = ESTOY_JUGANDO_PUZLE ;
		setContentView(R.layout.main2);  
		
		miTextNivelActual = findViewById(R.id.TextNivelActual);
		miTextAcertados = findViewById(R.id.TextAcertados);
		miTextNoAcertados = findViewById(R.id.TextNoAcertados);
		progressHorizontal = findViewById(R.id.progress_horizontal);
		miTextPasosQuedan = findViewById(R.id.TextPasosQuedan);
		miTextNivelActual.setTypeface(Typeface.DEFAULT_BOLD);
		miTextNivelActual.setTextSize(18);
		miTextAcertados.setTypeface(Typeface.DEFAULT_BOLD);
		miTextAcertados.setTextSize(18);
		miTextNoAcertados.setTypeface(Typeface.DEFAULT_BOLD);
		miTextNoAcertados.setTextSize(18);
		miTextPasosQuedan.setTypeface(Typeface.DEFAULT_BOLD);
		miTextPasosQuedan.setTextSize(20);
		mVista2 = findViewById(R.id.ViewMathGame2);	
		mVista2.setBackgroundColor(Color.BLACK);
		// reiniciar resets the step counters and reads the settings. It must run before MAXPASOS,
		// IniciarNivel and the counters use them.
		mBase.reiniciar() ;
		// Each setContentView inflates a fresh ProgressBar starting at 0, so every level's bar
		// counts from zero up to MAXPASOS, which reiniciar has just read from the settings.
		progressHorizontal.setMax(mBase.MAXPASOS) ;
		mVista2.IniciarNivel(mBase);
		
		// Besides filling in the labels, this first call moves the progress bar from 0 to 1 for
		// the first step.
		llenarContadores() ;
		// Starts the countdown, but only if it is enabled for this mode.
		llenarContadoresCA() ;
		
		mVista2.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				// A touch counts only once the puzzle view reports it is ready. Every finished
				// gesture while ready is scored as correct; this mode never calls pasoNoAcertado.
				if (mVista2.getVerSiListo() ) {
					if (vibracionActiva){
						mVibrator.vibrate(50);
						vibracionActiva = false ;
					}
					// Scoring happens only on ACTION_UP, so one tap counts once. Down and move
					// events only trigger the vibration.
					if(event.getAction() == MotionEvent.ACTION_UP ){
						mBase.pasoAcertado() ;
						animacionPaso2 (true) ;
						// incrementaPaso returns one of four Base codes: next step, level passed,
						// end of game, or level failed.
						int siguientePaso = mBase.incrementaPaso() ;
						if ( siguientePaso == mBase.NUEVO_PASO ) {//siguiente paso
							mVista2.iniciarPaso() ;
							llenarContadores();
						} else if(siguientePaso == mBase.NUEVO_NIVEL ){//nivel superado
							// finalizarNivel cancels any running countdown before the dialog
							// appears. retornarAtras then calls it again and shows the grid, and
							// the dialog stays on top of the new layout.
							finalizarNivel() ;
							notificaFinNivel ( true ) ;
							retornarAtras() ;
						} else if ( siguientePaso == mBase.FINAL_JUEGO_NIVEL ) {//fin del juego
							finalizarNivel() ;
							notificaFinJuego() ;
							retornarAtras() ;
						} else if (siguientePaso == mBase.REPITE_NIVEL ) {//nivel no superado
							finalizarNivel() ;
							notificaFinNivel ( false ) ;
							retornarAtras() ;
						}
					}
				}
				// Returning false does not consume the event, so the custom view can still handle
				// it.
				return false;
			}	
		});
	}
	
  ////---------------------- JUEGO DIRECTO ----------------------------------------------------------------------------
	
	
	public void jugarDirecto() {
		estoyEn = ESTOY_JUGANDO_DIRECTO;
		setContentView(R.layout.main);
		
		miTextNivelActual = findViewById(R.id.TextNivelActual);
		miTextAcertados = findViewById(R.id.TextAcertados);
		miTextNoAcertados = findViewById(R.id.TextNoAcertados);
		progressHorizontal = findViewById(R.id.progress_horizontal);
		miTextPasosQuedan = findViewById(R.id.TextPasosQuedan);
		
		miTextNivelActual.setTypeface(Typeface.DEFAULT_BOLD);
		miTextNivelActual.setTextSize(18);
		miTextAcertados.setTypeface(Typeface.DEFAULT_BOLD);
		miTextAcertados.setTextSize(18);
		miTextNoAcertados.setTypeface(Typeface.DEFAULT_BOLD);
		miTextNoAcertados.setTextSize(18);
		miTextPasosQuedan.setTypeface(Typeface.DEFAULT_BOLD);
		miTextPasosQuedan.setTextSize(20);
		
		mVista = findViewById(R.id.ViewMathGame1);
		mVista.setBackgroundColor(Color.BLACK);
		mBase.reiniciar() ;
		progressHorizontal.setMax(mBase.MAXPASOS) ;
		mVista.IniciarNivel(mBase);
		
		llenarContadores() ;
		llenarContadoresCA() ;
		
		mVista.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				// When getTocadoUno is false nothing is selected, so the vibration is re-armed for
				// the next selection.
				if (!mVista.getTocadoUno()) {
					vibracionActiva = true ;
				} else {
					if (vibracionActiva){
						mVibrator.vibrate(50);
						vibracionActiva = false ;
					}
					if(event.getAction() == MotionEvent.ACTION_UP ){
						// getPasoOk decides right or wrong. The score is recorded before
						// incrementaPaso, so this step counts in any end-of-level result.
						if (mVista.getPasoOk()) {
							mBase.pasoAcertado() ;
							animacionPaso (true) ;
						} else {
							mBase.pasoNoAcertado();
							animacionPaso (false) ;
						}
						int siguientePaso = mBase.incrementaPaso() ;
						if ( siguientePaso == mBase.NUEVO_PASO ) {//siguiente paso
							mVista.iniciarPaso() ;
							llenarContadores();
						} else if(siguientePaso == mBase.NUEVO_NIVEL ){//nivel superado
							finalizarNivel() ;
							notificaFinNivel ( true ) ;
							retornarAtras() ;
						} else if ( siguientePaso == mBase.FINAL_JUEGO_NIVEL ) {//fin del juego
							finalizarNivel() ;
							notificaFinJuego() ;
							retornarAtras() ;
						} else if (siguientePaso == mBase.REPITE_NIVEL ) {//nivel no superado
							finalizarNivel() ;
							notificaFinNivel ( false ) ;
							retornarAtras() ;
						}
					}
				}
				return false;
			}
		});
	}
	
	
	public void notificaFinJuego() {
		mDialog.setContentView(R.layout.dialogo1botones);
		TextView mTextView = mDialog.findViewById(R.id.TextView01);
		String mTitulo = mContext.getString(R.string.FinJuegoT);
		String mTextop;
		mTextop = mContext.getString(R.string.FinJuegoL);
		// Html.fromHtml lets the string resource carry markup such as bold or line breaks.
		CharSequence styledText = Html.fromHtml(mTextop);
		mDialog.setTitle(mTitulo);
		mTextView.setText(styledText);
		mTextView.setTextSize(15);
		mDialog.setCancelable(true);
		mDialog.show();
		Button button_1 = mDialog.findViewById(R.id.Button_1);
		button_1.setText(R.string.Ok);
		button_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vistaDialogo) {
				mDialog.dismiss();
			}
		});
	}
	
	/**
	 * superado chooses the passed or failed title and text. Both versions show the percentage
	 * obtained.
	 */
	public void notificaFinNivel ( Boolean superado ) {
		mDialog.setContentView(R.layout.dialogo1botones);
		TextView mTextView = mDialog.findViewById(R.id.TextView01);
		String mTitulo ;
		String mTextop ;
		if (superado) {
			mTitulo = mContext.getString(R.string.NivelsuperadoT);
			mTextop = mContext.getString(R.string.NivelsuperadoL);
		} else {
			mTitulo = mContext.getString(R.string.NivelnosuperadoT);
			mTextop = mContext.getString(R.string.NivelnosuperadoL);
		}
		String mtexto1 = mContext.getString(R.string.hasobtenido1);
	    String mtexto2 = mContext.getString(R.string.hasobtenido2);
	    // Builds the message as HTML with the percentage in bold. For a percentage of 80 it reads
	    // hasobtenido1, a space, a bold 80, then hasobtenido2, a line break and the level text.
	    CharSequence styledText =  Html.fromHtml( mtexto1 + " <b>" + mBase.getPorcentageObtenido() + "</b>" + mtexto2 + "<br>" + mTextop );
		mDialog.setTitle(mTitulo);
		mTextView.setText(styledText);
		mTextView.setTextSize(15);
		mDialog.setCancelable(true);
		mDialog.show();
		Button button_1 = mDialog.findViewById(R.id.Button_1);
		button_1.setText(R.string.Ok);
		button_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vistaDialogo) {
				mDialog.dismiss();
			}
		});
	}
	
	/**
	 * Button 1 closes the dialog. Button 2 opens the purchase link and then closes the dialog.
	 */
	public void dialogoComprar() {
		mDialog.setContentView(R.layout.dialogo2botones);
		mDialog.setTitle(R.string.NivelnodisponibleT);
		mDialog.setCancelable(true);
		TextView mTextView = (TextView) mDialog.findViewById(R.id.TextView01);
		mTextView.setText(R.string.NivelnodisponibleL);
		mTextView.setTextSize(15);
		Button button_1 = (Button) mDialog.findViewById(R.id.Button_1);
		button_1.setText(R.string.Salir);
		button_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vistaDialogo) {
				mDialog.dismiss();
			}
		});
		Button button_2 = (Button) mDialog.findViewById(R.id.Button_2);
		button_2.setText(R.string.Mcomprar);
		button_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vistaDialogo) {
				enlaceAndroidMarket();
				mDialog.dismiss();
			}
		});
		mDialog.show();
		
	}
	


	/**
	 * Flashes the direct view green or red, then a delayed runnable resets it to black.
	 */
	public void animacionPaso (Boolean correcto ){
		if (correcto) {
			mVista.setBackgroundColor(Color.GREEN);
		} else {
			mVista.setBackgroundColor(Color.RED);
		}
		// The Handler is created on the UI thread, so the runnable runs there 300 ms later. It is
		// never cancelled, so a flash can still end after the next step has started.
		Handler mHandler = new Handler();//PONEMOS UN RELAY 300MS
		mHandler.postDelayed (new Runnable() {
			   public void run() {
				   mVista.setBackgroundColor(Color.BLACK);
		 		}
		 	}, 
		300);  
	}
	
	/**
	 * Same flash as animacionPaso, but for the puzzle view.
	 */
	public void animacionPaso2 (Boolean correcto ){
		if (correcto) {
			mVista2.setBackgroundColor(Color.GREEN);
		} else {
			mVista2.setBackgroundColor(Color.RED);
		}
		Handler mHandler = new Handler();//PONEMOS UN RELAY 300MS
		mHandler.postDelayed (new Runnable() {
			   public void run() {
				   mVista2.setBackgroundColor(Color.BLACK);
		 		}
		 	}, 
		300);  
	}	
		
	//------------------  MENU    ----------------------------------------------------------------------------	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_ABOUT, 0, R.string.Mabout);
		// Whether the purchase entry appears depends on AppComprada at the moment the menu is
		// built.
		if (!mBase.AppComprada) {//La APP no está comprada
			menu.add(0, MENU_COMPRAR, 0, R.string.Mcomprar);
		}
		menu.add(0, MENU_REINICIAR, 0, R.string.Mreiniciar);
		menu.add(0, MENU_CONFIG, 0, R.string.Mconfig);
		menu.add(0, MENU_ACABAR, 0, R.string.Macabar);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Unknown ids return false, so the framework carries on with its default handling.
	    boolean recogerEvento = true;

	    switch (item.getItemId()) {
	    	case MENU_ABOUT:
	    		acercade();
	    		break;
	    	case MENU_COMPRAR:
	    		enlaceAndroidMarket();
	    		break;
	    	case MENU_REINICIAR:
	    		dialogoReiniciar();
	    		break;
	        case MENU_CONFIG:
	          preferencias();
	          break;
	        case MENU_ACABAR:
	         finish();
	         break;
	        default:
	          recogerEvento = false;
	    }
	    return recogerEvento;
	}
	
    public void dialogoReiniciar() {
    	String mTitulo = mContext.getString(R.string.DiaReiniciarT);
		String mTextop;
		mTextop = mContext.getString(R.string.DiaReiniciarL);
		mDialog.setContentView(R.layout.dialogo2botones);
		mDialog.setTitle(mTitulo);
		mDialog.setCancelable(true);
		TextView mTextView = mDialog.findViewById(R.id.TextView01);
		mTextView.setText(mTextop);
		mTextView.setTextSize(15);
		Button button_1 = mDialog.findViewById(R.id.Button_1);
		button_1.setText(R.string.Salir);
		button_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vistaDialogo) {
				mDialog.dismiss();
			}
		});
		
		Button button_2 = mDialog.findViewById(R.id.Button_2);
		button_2.setText(R.string.Reiniciar);
		button_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vistaDialogo) {
				// Order matters here: the helper is closed before the file is deleted, then
				// reopened to create a new database. Base is rebuilt so it points at the new
				// helper; the current screen is not redrawn.
				mGestorBD.close();
				deleteDatabase(Col.nombreBD) ;
				mGestorBD = new GestorBD (mContext);
				mGestorBD.open() ;
				mBase = new Base (mGestorBD, mContext) ;
				mDialog.dismiss();
			}
		});
		mDialog.show();
    }
    
    
	public void acercade() {
		String mTitulo = mContext.getString(R.string.AcercaT);
		String mTexto = mContext.getString(R.string.app_name);
		// Builds an HTML block: the app name as a bold header, then four text lines joined by line
		// breaks.
		String mTextop = "<b><center>"+ mTexto + "</b></center><br><br>";
		mTexto = mContext.getString(R.string.AcercaL1);
		mTextop  = mTextop + mTexto + "<br>";
		mTexto = mContext.getString(R.string.AcercaL2);
		mTextop  = mTextop + mTexto + "<br>";
		mTexto = mContext.getString(R.string.AcercaL3);
		mTextop  = mTextop + mTexto + "<br>";
		mTexto = mContext.getString(R.string.AcercaL4);
		mTextop  = mTextop + mTexto ;
	    CharSequence styledText =  Html.fromHtml(mTextop );
		mDialog.setContentView(R.layout.dialogo1botones);
		mDialog.setTitle(mTitulo);
		mDialog.setCancelable(true);
		TextView mTextView = mDialog.findViewById(R.id.TextView01);
		mTextView.setText(styledText);
		mTextView.setTextSize(15);
		Button button_1 = mDialog.findViewById(R.id.Button_1);
		button_1.setText(R.string.Ok);
		button_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vistaDialogo) {
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}
	
	
    public void reportNiveles() {
    	String mTitulo = mContext.getString(R.string.ResultadosT);
		mDialog.setContentView(R.layout.dialogo1botonesdinamico);
		mDialog.setTitle(mTitulo);
		mDialog.setCancelable(true);
		
		// report returns one display line per entry for the given mode. Each line becomes its own
		// TextView.
		String[] mLineasD = mBase.report(mBase.JUEGO_DIRECTO) ;//juego directo
		ScrollView mScrollView = mDialog.findViewById(R.id.ScrollView01);
		
		// A ScrollView holds a single child, so every row goes into one vertical LinearLayout.
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		mScrollView.addView(ll);
				
	    TextView mLBTextView0 = new TextView(this);
		mLBTextView0.setTextSize(15);
		// A monospace font keeps column-aligned report text lined up.
		mLBTextView0.setTypeface(Typeface.MONOSPACE);
		mLBTextView0.setText(R.string.nombreJuego1);
		ll.addView(mLBTextView0);
		
		for (int x = 0 ; x< mLineasD.length ; x++  ) {
			TextView mLTextView = new TextView(this);
			mLTextView.setText(mLineasD[x]);
			mLTextView.setTextSize(15);
			mLTextView.setTypeface(Typeface.MONOSPACE);
			ll.addView(mLTextView);
		}
		
		
		// Two empty TextViews act as blank spacer lines between the direct and puzzle sections.
		TextView mLBTextView1 = new TextView(this);
		mLBTextView1.setTextSize(15);
		mLBTextView1.setTypeface(Typeface.MONOSPACE);
		mLBTextView1.setText("");
		ll.addView(mLBTextView1);
		
		TextView mLBTextView2 = new TextView(this);
		mLBTextView2.setTextSize(15);
		mLBTextView2.setTypeface(Typeface.MONOSPACE);
		mLBTextView2.setText("");
		ll.addView(mLBTextView2);
		
		TextView mLBTextView3 = new TextView(this);
		mLBTextView3.setTextSize(15);
		mLBTextView3.setTypeface(Typeface.MONOSPACE);
		mLBTextView3.setText(R.string.nombreJuego2);
		ll.addView(mLBTextView3);
	
		
		String[] mLineasP = mBase.report(mBase.JUEGO_PUZLE) ;//juego puzle
		for (int x = 0 ; x< mLineasP.length ; x++  ) {
			TextView mLTextView = new TextView(this);
			mLTextView.setText(mLineasP[x]);
			mLTextView.setTextSize(15);
			mLTextView.setTypeface(Typeface.MONOSPACE);
			ll.addView(mLTextView);
		}
		
		Button button_1 = mDialog.findViewById(R.id.Button_1);
		button_1.setText(R.string.Ok);
		button_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vistaDialogo) {
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}
	
	
    public void preferencias(){
    	Intent prefe = new Intent(this, PreferencesFromXml.class);
        startActivity(prefe);
    }
 
    
	public void enlaceAndroidMarket(){
		// The URL comes from a string resource and is opened with ACTION_VIEW by whichever app
		// handles it.
		final String MyURL = mContext.getString(R.string.UrlComprar) ;
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyURL));
		startActivity(myIntent);
	}


	//-----------------------------------------------------------------------------------------
	
	 @Override
	 public void onDestroy(){
		 // timer exists only if a countdown has run, hence the null check.
		 if (timer != null) timer.cancel();
		 mGestorBD.close();
	     super.onDestroy();
	 }
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // The back key is handled here only past the cover screen. On the cover it falls through
		 // to the default behaviour, which closes the activity.
		 if (keyCode == KeyEvent.KEYCODE_BACK && estoyEn > ESTOY_PORTADA) {//BOTON ATRAS
			 retornarAtras() ;
			 return false;
	     }
		 return super.onKeyDown(keyCode, event);
	 }
	 
	 public void retornarAtras() {
	     // Each screen maps to its parent: the grid and report return to the cover, and both play
	     // modes return to the grid.
	     if ( estoyEn == ESTOY_MENUNIVELES ) {//volver a portada
	    	portada() ;
		} else if ( estoyEn ==  ESTOY_JUGANDO_DIRECTO ) {
			// Stops the countdown before leaving, so it cannot fire onFinish later while the grid
			// is showing.
			finalizarNivel() ;
			menuNiveles() ;
		} else if ( estoyEn == ESTOY_JUGANDO_PUZLE) {
			finalizarNivel() ;
			menuNiveles() ;
		} else if (estoyEn == ESTOY_REPORTANDO ) {
			portada() ;
		}
	 }
	 
	 public void llenarContadores() {
		 String nivelText = mContext.getString(R.string.nivelText);
		 String aciertoText = mContext.getString(R.string.aciertoText);
		 String noAciertoText = mContext.getString(R.string.noAciertoText);
		 miTextNivelActual.setText(nivelText + mBase.getNivelActual()) ;
		 miTextAcertados.setText(aciertoText + mBase.getAcertados()) ;
		 miTextNoAcertados.setText(noAciertoText + mBase.getNoAcertados()) ;
		 // Each call moves the bar by exactly one: the first call in jugarDirecto or jugarPuzle
		 // sets it to 1, and each NUEVO_PASO adds one.
		 progressHorizontal.incrementProgressBy(1) ;
		 // Shows the steps left including the current one. With MAXPASOS 10, pasoActual 1 shows 10
		 // and pasoActual 10 shows 1.
		 miTextPasosQuedan.setText("" + ( mBase.MAXPASOS - mBase.pasoActual + 1 )) ;
	 }

	 // tipoJuego 1 = directo, 2 = puzle; la cuenta atrás solo corre si está activada para ese tipo
	 public void llenarContadoresCA() {
		if ( (mBase.tipoJuego == mBase.JUEGO_DIRECTO && (!mBase.activarCuentaatrasD)) ||
			 ( mBase.tipoJuego == mBase.JUEGO_PUZLE && (!mBase.activarCuentaatrasP) ) ){
		} else {
			// SEGUNDOSMAX is multiplied by 1000L as a long to get milliseconds. The timer ticks
			// every second, but onTick does nothing.
			timer = new CountDownTimer((mBase.SEGUNDOSMAX * 1000L), 1000) {
				 public void onTick(long millisUntilFinished) {
				 }
				 public void onFinish() {
					 // When time runs out, evaluarSiSuperado decides which end-of-level dialog is
					 // shown.
					 if ( mBase.evaluarSiSuperado() ) {
						 notificaFinNivel (true) ;
					 } else {
						 notificaFinNivel (false) ;
					 }
					 // retornarAtras calls finalizarNivel, which cancels the timer that has just
					 // finished, then returns to the grid.
					 retornarAtras() ;
				 }
			}; 
			timer.start();
		}
	 }
	
	 public void finalizarNivel() {
		// Uses the same test as llenarContadoresCA, so cancel runs only when a timer was started.
		// This relies on tipoJuego and the countdown flags not changing since the level began.
		if ( (mBase.tipoJuego == mBase.JUEGO_DIRECTO && (!mBase.activarCuentaatrasD)) ||
				 ( mBase.tipoJuego == mBase.JUEGO_PUZLE && (!mBase.activarCuentaatrasP) ) ){
		 } else {
			 timer.cancel() ;
		 }
	 }
	 


}
