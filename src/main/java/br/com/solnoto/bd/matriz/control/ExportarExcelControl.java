/*
 * Writes extraction log rows to a new .xlsx workbook with Apache POI: a header row, then one row
 * per log entry. The file is saved under the given directory with a name carrying the current time
 * down to the second.
 */
package br.com.solnoto.bd.matriz.control;

import br.com.solnoto.bd.matriz.model.domain.LogExtracaoModel;
import br.com.solnoto.util.Utilitarios;
import br.com.solnoto.util.excessoes.ErroSistemaException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExportarExcelControl {

    /** Grava no diretorio um .xlsx com uma linha de titulos e uma linha por linha do log. */
    public void exportarLogExtracao(List<LogExtracaoModel> logs, String diretorio) throws ErroSistemaException {
        Path arquivo = Path.of(diretorio, "LogExtracao_"
                + Utilitarios.converteDataString(Utilitarios.dataHoraAtual(), "yyyyMMdd_HHmmss") + ".xlsx");
        try (XSSFWorkbook planilha = new XSSFWorkbook()) {
            Sheet aba = planilha.createSheet("Log Extracao");
            // Row 0 holds the eleven titles. preencher puts each value in the cell of its
            // position, so the values passed for a log must keep this same order.
            preencher(aba.createRow(0), "Indice", "Id Extracao", "Id Extrator", "Filial", "Cliente", "CPF/CNPJ",
                    "Contrato", "Vencimento", "Status", "Mensagem", "Data Extracao");
            for (LogExtracaoModel log : logs) {
                // getLastRowNum() + 1 appends below the last written row, so the first log goes to
                // row 1, under the titles.
                preencher(aba.createRow(aba.getLastRowNum() + 1), "" + log.getIndice(), "" + log.getIdExtracao(),
                        log.getIdExtrator(), log.getFilial(), log.getCliente(), log.getCgcCpf(), log.getContrato(),
                        Utilitarios.converteDataString(log.getVencimento(), "dd/MM/yyyy"), log.getStatus(),
                        log.getMenssagem(), log.getDataExtracao());
            }
            // The directory is created when missing. An IOException here or while writing is
            // wrapped with the file path in the message.
            Files.createDirectories(arquivo.getParent());
            try (OutputStream saida = new FileOutputStream(arquivo.toFile())) {
                planilha.write(saida);
            }
        } catch (IOException ex) {
            throw new ErroSistemaException("Erro ao gerar o arquivo " + arquivo, ex);
        }
    }

    private void preencher(Row linha, String... valores) {
        for (int i = 0; i < valores.length; i++) {
            linha.createCell(i).setCellValue(valores[i]);
        }
    }
}
