package com.sysalio.ahoracaigo.versus;

import android.app.Activity;

import com.sysalio.comun.config.Config;

import java.text.Normalizer;
import java.util.Locale;

/**
 * A question and its answer, with the answer masked twice: the normal mask and the easier one of
 * the paid help. Each letter draws one random number, so the easier mask shows every letter the
 * normal one shows, and more. Spaces and punctuation always show.
 */
public class Pregunta {

	private static final char AMAGADA = '_';

	private String pregunta;
	private String resposta;
	private String encriptada;
	private String encriptadaFacil;

	public Pregunta(Activity activity, String pregunta, String resposta) {
		this.pregunta = pregunta;
		this.resposta = resposta;
		float factor = Config.getFactorEncriptar(activity);
		float factorFacil = Config.getFactorEncriptarFacil(activity);
		StringBuilder normal = new StringBuilder();
		StringBuilder facil = new StringBuilder();
		for (char c : resposta.toCharArray()) {
			if (Character.isLetter(c)) {
				double r = Math.random();
				normal.append(r < factor ? c : AMAGADA);
				facil.append(r < factorFacil ? c : AMAGADA);
			} else {
				normal.append(c);
				facil.append(c);
			}
		}
		encriptada = normal.toString();
		encriptadaFacil = facil.toString();
	}

	public String getPregunta() {
		return pregunta;
	}

	public String getResposta() {
		return resposta;
	}

	public String getEncriptada() {
		return encriptada;
	}

	public String getEncriptadaFacil() {
		return encriptadaFacil;
	}

	/**
	 * Case, accents and surrounding spaces do not count.
	 */
	public boolean esCorrecte(String text) {
		return normalitzar(text).equals(normalitzar(resposta));
	}

	private static String normalitzar(String text) {
		String senseAccents = Normalizer.normalize(text.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		return senseAccents.toLowerCase(Locale.ROOT);
	}
}
